/*
 * Stand-in for the web client framework (the host is not available): the application
 * configuration, from the resource ApplicationConfiguration.properties; a JVM system property of
 * the same name takes precedence.
 */
package norvora.util.configuration;

import java.util.Properties;

public class NorvoraConfiguration {

  private final Properties properties;

  NorvoraConfiguration(Properties properties) {
    this.properties = properties;
  }

  /**
   * @return the value of the key, or null when it has none
   */
  public String getString(String key) {
    return System.getProperty(key, properties.getProperty(key));
  }
}
