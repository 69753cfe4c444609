/*
 * Renders an image for a bound field as a div holding an img tag whose src points at the
 * FileDownload servlet. render reads the field's raw bound value as the image id and combines it
 * with three configured properties. acceptConfiguration requires the param-name and page-id-value
 * properties to be non-empty. The page-id name falls back to "pageID".
 */
package core.uiadmin;

import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.plugin.ClientPlugInException;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.plugin.PlugInException;
import norvora.util.resources.StringUtil;

import java.util.Objects;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * To display an Image
 *
 */
public class UIAdminScreenImageRenderer extends AbstractViewRenderer {
	
  /**
   * Property keys looked up through getProperty; the value of each key names or fills a query
   * parameter in the generated URL.
   */
  private final static String FILEDOWNLOAD_PAGE_ID_NAME = "filedownload-page-id-name";
  private final static String FILEDOWNLOAD_PAGE_ID_VALUE = "filedownload-page-id-value";
  private final static String FILEDOWNLOAD_PAGE_PARAM_NAME = "filedownload-page-param-name";
	
  @Override
  public void render(final Field component, final DocumentFragment domFrag,
      final RendererContext context, final RendererContract rendererContract)
      throws ClientException, DataAccessException, PlugInException {

    // Get the icon resource id
    final String iconResourceID = Objects
        .toString(context.getDataAccessor().getRaw(
            component.getBinding().getSourcePath()), null);
    
    // Get Page Param
    final String imageFileDownloadName = getProperty(FILEDOWNLOAD_PAGE_PARAM_NAME);

    String pageIDValue = getProperty(FILEDOWNLOAD_PAGE_ID_VALUE);
    String pageIDName = getProperty(FILEDOWNLOAD_PAGE_ID_NAME);
    
    // An unset or empty id name becomes "pageID". The id value needs no fallback here because
    // acceptConfiguration rejects an empty one.
    if (StringUtil.isNullOrEmpty(pageIDName)) {
      pageIDName = "pageID";
    }
    
    // A null id or the string "0" writes nothing, not even the div. With id "42", id value "P1"
    // and param name "imgID", the src becomes ../servlet/FileDownload?pageID=P1&imgID=42.
    if (iconResourceID != null && !iconResourceID.equals("0")) {
      final Element rootDiv = domFrag.getOwnerDocument().createElement("div");
      domFrag.appendChild(rootDiv);

      final Element img = domFrag.getOwnerDocument().createElement("img");
      img.setAttribute("src", "../servlet/FileDownload?" + pageIDName + "=" + pageIDValue + "&"
          + imageFileDownloadName + "=" + iconResourceID);
      rootDiv.appendChild(img);
    }
  }

  @Override
  public boolean acceptConfiguration() throws PlugInException {
    // Each check throws before the superclass is consulted. The exception arguments carry this
    // class name and the missing property key.
    if (StringUtil.isNullOrEmpty(getProperty(FILEDOWNLOAD_PAGE_PARAM_NAME))) {
        throw new ClientPlugInException(
            -121526,
            new String[] {this.getClass().getName(),
      FILEDOWNLOAD_PAGE_PARAM_NAME});
    }
    if (StringUtil.isNullOrEmpty(getProperty(FILEDOWNLOAD_PAGE_ID_VALUE))) {
        throw new ClientPlugInException(
            -121526,
            new String[] {this.getClass().getName(),
      FILEDOWNLOAD_PAGE_ID_VALUE});
    }
    
    return super.acceptConfiguration();
  }
}
