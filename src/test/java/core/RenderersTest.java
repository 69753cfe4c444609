/*
 * Tests for page renderers. The render helper fills a Properties page from path/value pairs, wraps
 * it in a RendererContext, and has the renderer write a field, bound to a source path and an
 * optional target path, into a new DOM fragment. Tests then check the fragment's elements and the
 * scripts the renderer registered on the context. Each render call replaces the context, so script
 * checks see only the latest render.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import core.uiadmin.UIAdminScreenImageRenderer;
import norvora.client.util.ClientUtils;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;
import norvora.widget.render.infrastructure.AbstractComponentRenderer;

import org.junit.Test;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class RenderersTest {

  /**
   * The context of the latest render call, kept so tests can read the script URIs and scripts
   * registered on it.
   */
  private RendererContext context;

  /**
   * Renders the field bound to source (and target) on a page of key, value pairs.
   */
  private DocumentFragment render(AbstractComponentRenderer renderer, String source,
      String target, String... page) throws Exception {
    Properties pageData = new Properties();
    // page holds keys and values in turn, so its length must be even; an odd length makes page[i +
    // 1] throw ArrayIndexOutOfBoundsException.
    for (int i = 0; i < page.length; i += 2) {
      pageData.setProperty(page[i], page[i + 1]);
    }
    context = new RendererContext(pageData);
    // A new empty document for each call, so no nodes from earlier renders carry over.
    DocumentFragment fragment = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .newDocument().createDocumentFragment();
    // A null target gives a field with no target path.
    renderer.render(new Field(new Path(source), target == null ? null : new Path(target)),
        fragment, context, new RendererContract());
    return fragment;
  }

  @Test
  public void imageToolTip() throws Exception {
    ImageToolTipRenderer renderer = new ImageToolTipRenderer();
    renderer.setProperty("image", "../Images/help.png");
    // The field's page value becomes the alt text of the img, and the renderer's image property
    // becomes its src.
    Element img = (Element) render(renderer, "/tip", null, "/tip", "Income").getFirstChild();
    assertEquals("img", img.getTagName());
    assertEquals("Income", img.getAttribute("alt"));
    assertEquals("../Images/help.png", img.getAttribute("src"));
    // A blank value renders nothing.
    assertFalse(render(renderer, "/tip", null, "/tip", "  ").hasChildNodes());
    Locale locale = Locale.getDefault();
    // Under an Arabic default locale, the alt text is wrapped in the Unicode right-to-left
    // embedding and pop-directional-formatting characters. The locale is put back in finally so
    // later tests keep their locale.
    Locale.setDefault(new Locale("ar"));
    try {
      img = (Element) render(renderer, "/tip", null, "/tip", "Income").getFirstChild();
      assertEquals("\u202BIncome\u202C", img.getAttribute("alt"));
    } finally {
      Locale.setDefault(locale);
    }
  }

  @Test
  public void newEvidenceRadioTree() throws Exception {
    String xml = "<EVIDENCE_TYPE NAME='Income' VALUE='INC'><EVIDENCE_TYPE NAME='Wages' VALUE='W'/>"
        + "</EVIDENCE_TYPE>";
    // The source holds the evidence-type XML, and the target holds the selected value.
    DocumentFragment fragment = render(new NewEvidenceRenderer(), "/xml", "/selected", "/xml", xml);
    // A tree render registers one setup script and one createTree call, which carries the div ID,
    // the same JSON text as EvidenceXMLToJSONConverter gives, and a form item name.
    assertEquals(Arrays.asList("../CDEJ/jscript/RadioTreeSetup.js"), context.getScriptURIs());
    assertEquals(Arrays.asList("createTree(\"radioTreeDiv\",{ identifier: 'name', label: 'name',"
        + " items: [{name:'Income', value:'INC', children:[{_reference:'Wages'}]},"
        + "{name:'Wages', value:'W'}]},'__formItem1');"), context.getScripts());
    // The fragment's first element is the div whose ID the createTree call names.
    assertEquals("radioTreeDiv", ((Element) fragment.getFirstChild()).getAttribute("id"));
    // a target that has a value: nothing is rendered
    fragment = render(new NewEvidenceRenderer(), "/xml", "/selected", "/xml", xml, "/selected", "INC");
    assertFalse(fragment.hasChildNodes());
    // When the target already has a value, not even the setup script is registered, unlike the two
    // cases below.
    assertTrue(context.getScriptURIs().isEmpty());
    // no XML: only the setup script
    fragment = render(new NewEvidenceRenderer(), "/xml", null, "/xml", "");
    assertFalse(fragment.hasChildNodes());
    assertEquals(1, context.getScriptURIs().size());
    // XML that is not well formed: only the setup script
    fragment = render(new NewEvidenceRenderer(), "/xml", "/selected", "/xml", "<EVIDENCE_TYPE");
    assertFalse(fragment.hasChildNodes());
    assertEquals(1, context.getScriptURIs().size());
  }

  @Test
  public void organizationSummary() throws Exception {
    String summary = "/org/organizationsummary/";
    // The summary data sits under /org/organizationsummary/: a text resource name for the labels,
    // and a count plus an @link attribute for each of the four entries. The keys must match, as
    // spelled, the paths the renderer reads.
    DocumentFragment fragment = render(new OrganizationSummaryRenderer(), "/org", null,
        summary + "@textresource", "core.OrganizationSummary",
        summary + "organizationunits", "12", summary + "organizationunits/@link", "units.do",
        summary + "organizationpositions", "30", summary + "organizationpositions/@link", "pos.do",
        summary + "organizationusers", "45", summary + "organizationusers/@link", "users.do",
        summary + "organizationlocantions", "4", summary + "organizationlocantions/@link", "loc.do");
    Element background = (Element) fragment.getFirstChild();
    assertEquals("org-summ-background", background.getAttribute("class"));
    // Labels come from the core.OrganizationSummary resource and counts from the page, and
    // getTextContent runs all the text together with no separators.
    assertEquals("Organisation StructureOrganisation Units12Positions30Users45"
        + "Organisation LocationsTotal Locations4", background.getTextContent());
    StringBuilder links = new StringBuilder();
    // The links must come in the order units, positions, users, locations.
    for (int i = 0; i < background.getElementsByTagName("a").getLength(); i++) {
      links.append(((Element) background.getElementsByTagName("a").item(i)).getAttribute("href"))
          .append(' ');
    }
    assertEquals("units.do pos.do users.do loc.do ", links.toString());
    assertEquals(4, background.getElementsByTagName("table").getLength());
  }

  @Test
  public void uiAdminScreenImage() throws Exception {
    UIAdminScreenImageRenderer renderer = new UIAdminScreenImageRenderer();
    renderer.setProperty("filedownload-page-param-name", "fileID");
    renderer.setProperty("filedownload-page-id-value", "UIAdmin_image");
    // With both required properties set, the configuration is accepted.
    assertTrue(renderer.acceptConfiguration());
    Element div = (Element) render(renderer, "/icon", null, "/icon", "42").getFirstChild();
    // Without filedownload-page-id-name, the URL names the page with pageID, then adds the file
    // parameter with the field's value.
    assertEquals("../servlet/FileDownload?pageID=UIAdmin_image&fileID=42",
        ((Element) div.getFirstChild()).getAttribute("src"));
    // Setting filedownload-page-id-name replaces pageID in the URL with the given name.
    renderer.setProperty("filedownload-page-id-name", "id");
    div = (Element) render(renderer, "/icon", null, "/icon", "42").getFirstChild();
    assertTrue(((Element) div.getFirstChild()).getAttribute("src").startsWith("../servlet/FileDownload?id="));
    // A field value of 0 renders nothing.
    assertFalse(render(renderer, "/icon", null, "/icon", "0").hasChildNodes());
    // Each required property in turn is set to empty text, and each time acceptConfiguration must
    // throw a PlugInException whose message gives -121526, the class name and that property name.
    for (String required : new String[] {"filedownload-page-param-name", "filedownload-page-id-value"}) {
      UIAdminScreenImageRenderer unconfigured = new UIAdminScreenImageRenderer();
      unconfigured.setProperty("filedownload-page-param-name", "fileID");
      unconfigured.setProperty("filedownload-page-id-value", "UIAdmin_image");
      unconfigured.setProperty(required, "");
      try {
        unconfigured.acceptConfiguration();
        fail(required);
      } catch (PlugInException e) {
        assertEquals("-121526: " + UIAdminScreenImageRenderer.class.getName() + ", " + required,
            e.getMessage());
      }
    }
  }

  @Test
  public void applicationProperty() throws Exception {
    // The page is empty: these lookups take their text from the named resource, not from page
    // data.
    context = new RendererContext(new Properties());
    String users = "organisationsummary.organisationusers";
    assertEquals("Users", ClientUtils.getProperty("core.OrganizationSummary", users, context));
    // A missing key gives empty text, or the given default in the four-argument form, and an empty
    // resource name also gives the default.
    assertEquals("", ClientUtils.getProperty("core.OrganizationSummary", "missing", context));
    assertEquals("n/a", ClientUtils.getProperty("core.OrganizationSummary", "missing", "n/a", context));
    assertEquals("n/a", ClientUtils.getProperty("", users, "n/a", context));
  }
}
