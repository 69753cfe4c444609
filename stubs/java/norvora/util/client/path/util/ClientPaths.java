/*
 * Stand-in for the web client framework (the host is not available): the roots under which the
 * page data accessor reads resources.
 */
package norvora.util.client.path.util;

import norvora.util.common.path.Path;

public class ClientPaths {

  /** GENERAL_RESOURCES_PATH/resource/key reads key from the properties resource. */
  public static final Path GENERAL_RESOURCES_PATH = new Path("/general-resources");

  /** APP_PROP_RESOURCE_PATH/resource[key] reads key from the properties resource. */
  public static final Path APP_PROP_RESOURCE_PATH = new Path("/app-resources");
}
