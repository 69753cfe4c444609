/*
 * Renders a bound text value as an image tooltip. The text is read from the field's source path,
 * and only when it is non-blank is one img element appended, with that text as alt and src taken
 * from the renderer's image property; a missing path or blank value leaves the fragment untouched.
 */
package core;

import norvora.util.client.BidiUtils;
import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class ImageToolTipRenderer extends AbstractViewRenderer{

  public ImageToolTipRenderer() {
    super();
  }

  public void render(Field field, DocumentFragment fragment,
    RendererContext context, RendererContract contract)
    throws ClientException, DataAccessException, PlugInException {

    Path textPath = field.getBinding().getSourcePath();
    String text = "";
    if(null != textPath){
      text = context.getDataAccessor().get(textPath);
      if(null != text && text.trim().length() > 0 ){
           Element imageTag = fragment.getOwnerDocument().createElement("img");
           // In bidi mode the alt text is first passed through BidiUtils.addEmbedingUCC; outside
           // it the raw value is used.
           if (BidiUtils.isBidi()) {
             text = BidiUtils.addEmbedingUCC(text);
           }
          imageTag.setAttribute("alt", text);
          imageTag.setAttribute("src", super.getProperty("image"));
          fragment.appendChild(imageTag);
      }
    }
  }
}
