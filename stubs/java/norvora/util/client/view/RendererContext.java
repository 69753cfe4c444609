/*
 * Stand-in for the web client framework (the host is not available): what a renderer gets from
 * the page. Page data is kept by path text; resources are read under the ClientPaths roots.
 */
package norvora.util.client.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norvora.util.client.model.Field;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;

public class RendererContext {

  private static final Pattern APP_PROPERTY = Pattern.compile(
      Pattern.quote(ClientPaths.APP_PROP_RESOURCE_PATH + "/") + "(.+)\\[(.+)\\]");

  private static final String GENERAL_RESOURCES = ClientPaths.GENERAL_RESOURCES_PATH + "/";

  private final DataAccessor dataAccessor;

  private final List<String> scriptURIs = new ArrayList<String>();

  private final List<String> scripts = new ArrayList<String>();

  private final List<Field> formItems = new ArrayList<Field>();

  /**
   * @param pageData the page's values, keyed by path text
   */
  public RendererContext(Properties pageData) {
    dataAccessor = new DataAccessor(pageData);
  }

  public DataAccessor getDataAccessor() {
    return dataAccessor;
  }

  public void includeScriptURIs(String type, String[] uris) {
    for (String uri : uris) {
      scriptURIs.add(uri);
    }
  }

  public void includeScripts(String type, String[] scriptTexts) {
    for (String script : scriptTexts) {
      scripts.add(script);
    }
  }

  public List<String> getScriptURIs() {
    return scriptURIs;
  }

  public List<String> getScripts() {
    return scripts;
  }

  /**
   * Registers the field as one of the page's form inputs.
   *
   * @return the input's generated id
   */
  public String addFormItem(Field field, String title, String initialValue) {
    formItems.add(field);
    return "__formItem" + formItems.size();
  }

  /**
   * Reads the page data and the resources by path.
   */
  public static class DataAccessor {

    private final Properties pageData;

    DataAccessor(Properties pageData) {
      this.pageData = pageData;
    }

    public String get(Path path) throws DataAccessException {
      if (path == null) {
        throw new DataAccessException("No path");
      }
      String text = path.toString();
      String value;
      Matcher appProperty = APP_PROPERTY.matcher(text);
      // the slash between resource and key, under the general resources root
      int slash = text.startsWith(GENERAL_RESOURCES) ? text.indexOf('/', GENERAL_RESOURCES.length()) : -1;
      if (appProperty.matches()) {
        value = resource(appProperty.group(1), appProperty.group(2));
      } else if (slash > 0) {
        value = resource(text.substring(GENERAL_RESOURCES.length(), slash), text.substring(slash + 1));
      } else {
        value = pageData.getProperty(text);
      }
      if (value == null) {
        throw new DataAccessException("No value at " + text);
      }
      return value;
    }

    public Object getRaw(Path path) throws DataAccessException {
      return get(path);
    }

    private static String resource(String name, String key) {
      try {
        return ResourceBundle.getBundle(name, Locale.getDefault()).getString(key);
      } catch (MissingResourceException e) {
        return null;
      }
    }
  }
}
