/*
 * Stand-in for the web client framework (the host is not available): the base of the renderers,
 * which the host configures with properties before it renders.
 */
package norvora.widget.render.infrastructure;

import java.util.Properties;

import norvora.util.client.ClientException;
import norvora.util.client.model.Component;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.plugin.PlugInException;

import org.w3c.dom.DocumentFragment;

public abstract class AbstractComponentRenderer {

  private final Properties properties = new Properties();

  public abstract void render(Component component, DocumentFragment fragment,
      RendererContext context, RendererContract contract)
      throws ClientException, DataAccessException, PlugInException;

  public void setProperty(String name, String value) {
    properties.setProperty(name, value);
  }

  /**
   * @return the configuration property, or null when it is not set
   */
  public String getProperty(String name) {
    return properties.getProperty(name);
  }

  /**
   * Called by the host once the properties are set; a renderer refuses its configuration by
   * throwing.
   */
  public boolean acceptConfiguration() throws PlugInException {
    return true;
  }
}
