/*
 * Stand-in for the web client framework's part in running plug-ins (the host is not available):
 * creates a plug-in by class name, as the host does from its configuration, and runs it.
 *
 *   convert <converter class> <default class or -> <text>...
 *   render <renderer class> <page file>
 */
package norvora.util.client;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrObjectConverter;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;
import norvora.widget.render.infrastructure.AbstractComponentRenderer;

import org.w3c.dom.DocumentFragment;

public class PluginRunner {

  public static void main(String[] args) throws Exception {
    if (args.length >= 3 && args[0].equals("convert")) {
      convert(args);
    } else if (args.length == 3 && args[0].equals("render")) {
      try {
        render(args[1], args[2]);
      } catch (PlugInException | ClientException | DataAccessException e) {
        System.out.println(e.getMessage());
        System.exit(1);
      }
    } else {
      System.err.println("usage: convert <converter class> <default class or -> <text>...\n"
          + "       render <renderer class> <page file>");
      System.exit(2);
    }
  }

  /**
   * Prints a line for each text: the value and the value formatted, or the refusal's message.
   */
  private static void convert(String[] args) throws Exception {
    SvrObjectConverter converter = (SvrObjectConverter) newInstance(args[1]);
    Object fieldDefault = args[2].equals("-") ? null : newInstance(args[2]);
    for (int i = 3; i < args.length; i++) {
      try {
        Object value = fieldDefault != null && args[i].trim().isEmpty()
            ? fieldDefault.getClass().getMethod("getAssumedDefault").invoke(fieldDefault)
            : converter.parse(args[i]);
        System.out.println("\"" + args[i] + "\" -> " + value + " -> \"" + converter.format(value)
            + "\"");
      } catch (ConversionException e) {
        System.out.println("\"" + args[i] + "\" refused: " + e.getMessage());
      }
    }
  }

  /**
   * Renders the field of the page file and prints the included scripts and the HTML.
   */
  private static void render(String rendererClass, String pageFile) throws Exception {
    Properties page = new Properties();
    try (InputStream in = new FileInputStream(pageFile)) {
      page.load(in);
    }
    Properties pageData = new Properties();
    AbstractComponentRenderer renderer = (AbstractComponentRenderer) newInstance(rendererClass);
    for (String key : page.stringPropertyNames()) {
      if (key.startsWith("/")) {
        pageData.setProperty(key, page.getProperty(key));
      } else if (key.startsWith("property.")) {
        renderer.setProperty(key.substring("property.".length()), page.getProperty(key));
      }
    }
    renderer.acceptConfiguration();
    Field field = new Field(path(page.getProperty("source")), path(page.getProperty("target")));
    RendererContext context = new RendererContext(pageData);
    DocumentFragment fragment = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createDocumentFragment();
    renderer.render(field, fragment, context, new RendererContract());
    for (String uri : context.getScriptURIs()) {
      System.out.println("script src: " + uri);
    }
    for (String script : context.getScripts()) {
      System.out.println("script: " + script);
    }
    System.out.println(toHtml(fragment));
  }

  private static Path path(String text) {
    return text == null ? null : new Path(text);
  }

  private static Object newInstance(String className) throws Exception {
    return Class.forName(className).getDeclaredConstructor().newInstance();
  }

  private static String toHtml(DocumentFragment fragment) throws Exception {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.METHOD, "html");
    StringWriter html = new StringWriter();
    transformer.transform(new DOMSource(fragment), new StreamResult(html));
    return html.toString();
  }
}
