package core;

import norvora.util.common.util.JavaScriptEscaper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is responsible for converting xml containing evidence type and sub-types to json string.
 */
public class EvidenceXMLToJSONConverter extends DefaultHandler {
         // List of JSON Items representing each EvidenceType from XML
        public List<EvidenceJSONItem> jsonItems = null;
        /**
         * One node per EVIDENCE_TYPE element. The children list holds direct child nodes only.
         */
        public static class EvidenceJSONItem{
                String evidenceType; //name of the node
                String value; // value of the node
                String type; //Category or Item i.e. Leaf Node or Not leaf node
                boolean isCategory;
                EvidenceJSONItem parent;
                List<EvidenceJSONItem> children = new ArrayList<EvidenceJSONItem>();
        }
        // current processing level of xml document
        public int currentLevel = 0;

        EvidenceJSONItem currentParent = null;

        /**
         * Each handler instance has its own map and jsonItems. Key d+1 holds
         * the open element at depth d, which is the parent for elements at depth d+1. Key 0 maps
         * to null, so top-level elements get no parent.
         */
        HashMap<Integer, EvidenceJSONItem> levelParentRelation =
                new HashMap<Integer, EvidenceJSONItem>();
        {
                levelParentRelation.put(0, null);
        }

        @Override
        public void startElement(String uri, String localName,
                String qName, Attributes attributes) throws SAXException {

                // Only EVIDENCE_TYPE elements count as levels. The item is recorded before the
                // increment, so it sees its own depth.
                if("EVIDENCE_TYPE".equals(qName)){
                        processEvidenceToJSONItem(attributes);
                        currentLevel ++;
                }
        }


        public void processEvidenceToJSONItem(Attributes attributes){

                EvidenceJSONItem evidenceJSONItem = new EvidenceJSONItem();
                evidenceJSONItem.evidenceType  = attributes.getValue("NAME");
                evidenceJSONItem.value = attributes.getValue("VALUE");
                evidenceJSONItem.isCategory  = new Boolean(attributes.getValue("ISCATEGORY"));

                if(null == jsonItems)
                        jsonItems = new ArrayList<EvidenceJSONItem>();

                jsonItems.add(evidenceJSONItem);

                // The slot is filled only when empty. endElement clears it when its holder closes,
                // so the next sibling takes it over. For example, root A is stored under key 1,
                // and its child B is added to A.children and stored under key 2. When B closes,
                // key 2 is removed and sibling C can use it.
                if(!levelParentRelation.containsKey(currentLevel+1)){

                        levelParentRelation.put(currentLevel+1,evidenceJSONItem);
                }

                if(levelParentRelation.containsKey(currentLevel)
                        && levelParentRelation.get(currentLevel)!=null){

                        levelParentRelation.get(currentLevel).children.add(evidenceJSONItem);
                }

        }

        @Override
        public void endElement(String uri, String localName, String qName) {

                if("EVIDENCE_TYPE".equals(qName)){

                        // currentLevel is still depth+1 of the closing element here, which is the
                        // key its own slot was stored under.
                        levelParentRelation.remove(currentLevel);
                        currentLevel -- ;

                        // When the outermost EVIDENCE_TYPE closes, the map is reset to its initial
                        // entry so the next document starts from depth 0.
                        if(0 == currentLevel){
                                levelParentRelation.clear();
                                levelParentRelation.put(0,null);
                        }
                }

        }


        /**
         * The string is parsed to a DOM, then replayed as SAX events into a new handler. Every
         * node appears flat in items in document order. Nesting is expressed only by _reference to
         * child names, and identifier is 'name', so names are expected to be unique.
         */
        public static String getJSONString(String evidenceXML)
                throws ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException{

		String jsonString = "";
		Document doc = convertXMLStringToDocument(evidenceXML);
		// Feed the DOM to this handler as SAX events
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		SAXResult saxResult = new SAXResult();
		EvidenceXMLToJSONConverter handler = new EvidenceXMLToJSONConverter();
		saxResult.setHandler( handler );
		transformer.transform( new DOMSource( doc ), saxResult );
		// At least one EVIDENCE_TYPE element is required. Otherwise jsonItems is still null here
		// and the loop throws NullPointerException.
		for(EvidenceJSONItem evidenceJSONItem: handler.jsonItems) {
			jsonString += createJSONItem(evidenceJSONItem);
		}
		// Removing , from tail
		jsonString = jsonString.substring(0, jsonString.length()-1);
		// Adding identifier i.e key
		jsonString = "{ identifier: 'name', label: 'name', items: [" + jsonString + "]}";
						return jsonString;
        }

        /**
         * Each item ends with a comma that the caller strips after the last one. For example:
         * {name:'A', value:'1', type:'Category', children:[{_reference:'B'}]},
         */
        private static String createJSONItem(EvidenceJSONItem evidenceJSONItem){
		String item = "";
        if(null != evidenceJSONItem){
			item = "{"+"name:'" + JavaScriptEscaper.escapeText(evidenceJSONItem.evidenceType, true) + "', value:'" + JavaScriptEscaper.escapeText(evidenceJSONItem.value, true) + "'";
			if(evidenceJSONItem.isCategory){
					item+=", type:'Category'";
			}
			if(!evidenceJSONItem.children.isEmpty()){
				item+=", children:[";
				for(EvidenceJSONItem evidenceChildDetails: evidenceJSONItem.children){
					item+="{_reference:" + "'" + JavaScriptEscaper.escapeText(evidenceChildDetails.evidenceType, true) + "'},";
				}
				//Removing , from tail
				item=item.substring(0, item.length()-1);
				item+="]";
			}
			item+="},";
		}
        return item;}

        private static Document convertXMLStringToDocument(String xmlString) throws SAXException
        {
                // Step 1: create a DocumentBuilderFactory
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

                // Do not resolve external entities or load external DTDs
                try {
                        // All three calls share one try block, so if the factory rejects one
                        // feature, the features after it are not set.
                        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (ParserConfigurationException e) {
                }

                // Step 2: create a DocumentBuilder
                DocumentBuilder documentBuilder = null;

                // Declare our resulting Document object instance we are going to return from this method
                Document document = null;

                try {
                        documentBuilder = documentBuilderFactory.newDocumentBuilder();
                } catch (ParserConfigurationException e) {

                }

                // Step 3: create a Document from the string
                try {
                        // A string that cannot be parsed throws SAXException to the caller.
                        document = documentBuilder.parse(new InputSource(
                                        new StringReader(xmlString)));
                } catch (IOException e) {
                }
                // Step 4: return the DOM object (a Document)
                return document;
        }

}
