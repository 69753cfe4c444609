/*
 * Stand-in for the web client framework (the host is not available): loads the application
 * configuration.
 */
package norvora.util.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class NorvoraConfigurationUtil {

  private static final String RESOURCE = "/ApplicationConfiguration.properties";

  public static NorvoraConfiguration getConfiguration() {
    Properties properties = new Properties();
    try (InputStream in = NorvoraConfigurationUtil.class.getResourceAsStream(RESOURCE)) {
      if (in != null) {
        properties.load(in);
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return new NorvoraConfiguration(properties);
  }
}
