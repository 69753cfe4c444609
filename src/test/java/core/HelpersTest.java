/*
 * Tests for helpers that turn evidence-type XML into the JSON text of a tree, collect an evidence
 * site map from SAX events, build scriptlet error messages, encode page parameters, pick text
 * direction by locale, and tidy strings. Each test runs a static helper or a SAX handler on inline
 * input and compares the result with literal text, so any change to the spacing or quoting of the
 * output breaks these tests.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import core.util.ParameterEncodingHelper;
import norvora.client.util.ClientUtils;
import norvora.client.util.StringHelper;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

public class HelpersTest {

  @Test
  public void evidenceXMLToJSON() throws Exception {
    // Nested EVIDENCE_TYPE elements are flattened into one item each, in document order, and a
    // parent names only its direct children by _reference. Income lists Wages and Tip's but not
    // Bonus, which Wages lists. ISCATEGORY='true' adds type:'Category', and an apostrophe in a
    // name is escaped with a backslash inside the single-quoted output.
    String json = EvidenceXMLToJSONConverter.getJSONString("<EVIDENCE_TYPES>"
        + "<EVIDENCE_TYPE NAME='Income' VALUE='INC' ISCATEGORY='true'>"
        + "<EVIDENCE_TYPE NAME='Wages' VALUE='WAG'><EVIDENCE_TYPE NAME='Bonus' VALUE='BON'/>"
        + "</EVIDENCE_TYPE><EVIDENCE_TYPE NAME=\"Tip's\" VALUE='TIP'/></EVIDENCE_TYPE>"
        + "<EVIDENCE_TYPE NAME='Assets' VALUE='AST'/></EVIDENCE_TYPES>");
    assertEquals("{ identifier: 'name', label: 'name', items: ["
        + "{name:'Income', value:'INC', type:'Category', children:[{_reference:'Wages'},"
        + "{_reference:'Tip\\'s'}]},{name:'Wages', value:'WAG', children:[{_reference:'Bonus'}]},"
        + "{name:'Bonus', value:'BON'},{name:'Tip\\'s', value:'TIP'},{name:'Assets', value:'AST'}]}",
        json);
    // a document converted while another handler is mid-document holds its own items only
    AttributesImpl other = new AttributesImpl();
    other.addAttribute("", "", "NAME", "CDATA", "Other");
    // This handler is left inside an element and never finished, yet the next conversion must not
    // pick up 'Other', so separate conversions do not share collected items.
    new EvidenceXMLToJSONConverter().startElement("", "", "EVIDENCE_TYPE", other);
    assertEquals("{ identifier: 'name', label: 'name', items: [{name:'A', value:'1'}]}",
        EvidenceXMLToJSONConverter.getJSONString("<EVIDENCE_TYPE NAME='A' VALUE='1'/>"));
  }

  @Test
  public void evidenceSiteMap() throws Exception {
    EvidenceSiteMapUtility handler = new EvidenceSiteMapUtility();
    // A plain SAX parser drives the handler, which gathers categories and items while the parse
    // runs.
    SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
        "<SITEMAP><EVIDENCE NAME='Orphan'/>"
        + "<EVIDENCE_CATEGORY NAME='Income'><EVIDENCE NAME='Wages' ISRECORDED='TRUE' ISSUES='2'"
        + " EVIDENCETYPE='ET1'/><EVIDENCE NAME='Tips'/></EVIDENCE_CATEGORY>"
        + "<evidence_category NAME='Assets'/></SITEMAP>")), handler);
    List<EvidenceSiteMapUtility.EvidenceCategory> categories = handler.getList();
    // There are two categories: the lower-case evidence_category is counted, so element names
    // match whatever their case, and the EVIDENCE before any category adds no category.
    assertEquals(2, categories.size());
    assertEquals("Income", categories.get(0).name);
    assertEquals(2, categories.get(0).evidenceItems.size());
    EvidenceSiteMapUtility.EvidenceItem wages = categories.get(0).evidenceItems.get(0);
    assertEquals("Wages", wages.name);
    // ISRECORDED='TRUE' reads as true, and an item without the attribute reads as false.
    assertTrue(wages.isRecorded);
    assertEquals("2", wages.issues);
    assertEquals("ET1", wages.evidenceType);
    assertFalse(categories.get(0).evidenceItems.get(1).isRecorded);
    assertEquals("Assets", categories.get(1).name);
  }

  @Test
  public void scriptletMissingParamMessage() {
    // ID -110101 gives a sentence naming the parameter, and with -1 the message is the ID followed
    // by the names, joined by comma and space.
    assertEquals("The scriptlet parameter 'caseID' is missing.",
        new ScriptletMissingParamException(-110101, "caseID").getMessage());
    assertEquals("-1: a, b",
        new ScriptletMissingParamException(-1, new String[] {"a", "b"}).getMessage());
  }

  @Test
  public void parameterEncoding() {
    // Empty pairs from && are dropped, each kept pair is prefixed with &, and apostrophes are
    // escaped with a backslash. The next case shows that '=' inside a value such as YQ== survives,
    // an empty value is kept, and null gives empty text.
    assertEquals("&a=1&b=it\\'s", ParameterEncodingHelper.encodePageURIParams("a=1&&b=it's"));
    assertEquals("&k=YQ==&b=", ParameterEncodingHelper.encodePageURIParams("k=YQ==&b="));
    assertEquals("", ParameterEncodingHelper.encodePageURIParams(null));
    // The page ID is form-encoded: a space becomes + and & becomes %26, while ? and = are left as
    // they are.
    assertEquals("Person+home?id%26x=",
        ParameterEncodingHelper.encodePageIDParamForTransactionLog("Person home?id&x="));
  }

  @Test
  public void clientUtils() {
    // Hebrew and Urdu give rtl, and French gives ltr.
    assertEquals("rtl", ClientUtils.getHtmlPresentationDirection(new Locale("he")));
    assertEquals("rtl", ClientUtils.getHtmlPresentationDirection(new Locale("ur")));
    assertEquals("ltr", ClientUtils.getHtmlPresentationDirection(Locale.FRENCH));
    // Checks only for four digits in a row, because the date itself changes from run to run.
    assertTrue(ClientUtils.getCurrentDateAsString().matches(".*\\d{4}.*"));
  }

  @Test
  public void stringHelper() {
    // trim also collapses inner runs of white space to a single space.
    assertEquals("Hello World!", StringHelper.trim("  Hello     World!\t"));
    assertEquals("", StringHelper.trim(null));
    assertTrue(StringHelper.isEmpty(" \n "));
    // Returns the first argument that is neither null nor blank, unchanged, so the leading space
    // of " b" is kept; when every argument is null or blank, it returns null.
    assertEquals(" b", StringHelper.getValueOrDefault(null, "  ", " b", "c"));
    assertNull(StringHelper.getValueOrDefault(" "));
    // Only zero becomes empty text, and negative numbers are kept.
    assertEquals("", StringHelper.zero2EmptyString(0));
    assertEquals("-3", StringHelper.zero2EmptyString(-3));
    // Empty text counts as contained in any string.
    assertTrue(StringHelper.contains("abc", ""));
  }
}
