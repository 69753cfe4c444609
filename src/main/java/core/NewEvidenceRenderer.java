/*
 * Renders an editable radio tree of evidence types from an evidence XML string held at the field's
 * source path. The XML goes through EvidenceXMLToJSONConverter.getJSONString, and the resulting
 * object literal is embedded in a createTree script aimed at a div with the id radioTreeDiv. The
 * script file, the div and the script are added only when the field's target path cannot be read.
 * A parse or transform failure is caught and printed, so the fragment gets no div.
 */
package core;

import norvora.util.client.ClientException;
import norvora.util.client.domain.render.edit.AbstractEditRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class NewEvidenceRenderer extends AbstractEditRenderer {

	private static final String kQueryAttributeValue = "Category";
	
	private static final String kIDAttributeValue = "radioTreeDiv";
	private static final String kIDAttribute = "id";
	private static final String kDivElement = "div";
	
	public void render(Field field, DocumentFragment fragment,
			RendererContext context, RendererContract contract)
					throws ClientException, DataAccessException, PlugInException {
		String evidenceXML  = null;

		Path sourcePath = field.getBinding().getSourcePath();
		Path targetPath = field.getBinding().getTargetPath();

		String jsonString = "";

		// A target path that throws on read is treated as absent; when it reads without error the
		// method renders nothing at all.
		try{
		    context.getDataAccessor().get(targetPath);
    } catch (DataAccessException ex) {
    	targetPath = null;
    }
		
		if (null == targetPath) {
		
			//Include scriptfile to setup radiotree related variables and methods
			context.includeScriptURIs("text/javascript", new String[] {
					"../CDEJ/jscript/RadioTreeSetup.js"
			});
			
		  if(null != sourcePath) {	    
		    //Get the evidence xml
		    evidenceXML = context.getDataAccessor().get(sourcePath);
		  }
		  
		  // Parse evidence xml and generate evidence JSON string for tree creation
		  if(null != evidenceXML && evidenceXML.length() > 0){	    
			try {
				jsonString = EvidenceXMLToJSONConverter.getJSONString(evidenceXML);
				//Create a div to add radio tree to it
				Element dijitTreeDiv = fragment.getOwnerDocument().createElement(kDivElement);
				dijitTreeDiv.setAttribute(kIDAttribute, kIDAttributeValue);
				
				// With converter output this yields, for example, createTree("radioTreeDiv",{
				// identifier: 'name', label: 'name', items: [...]},'F'); where F is the value
				// context.addFormItem returns for the field; the JSON is inserted unquoted as a
				// script literal.
				String radioTreeScript = "createTree(\""+kIDAttributeValue+"\","+jsonString+",\'" + context.addFormItem(field, null, null) + "\');";
				System.out.println(radioTreeScript);
				//Include script for radio tree creation
				context.includeScripts(null,
				               new String[] {radioTreeScript});
  	 		
				//Add div for tree creation
				fragment.appendChild(dijitTreeDiv);
				
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (TransformerFactoryConfigurationError e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			}
		  }
		}	
	}	

}
