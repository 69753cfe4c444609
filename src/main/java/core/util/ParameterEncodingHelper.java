package core.util;

import norvora.omega3.request.RequestUtils;
import norvora.util.common.util.JavaScriptEscaper;

/**
 * Helper class to encode pageParams
 */

public class ParameterEncodingHelper {
  
   /**
    * Escapes each name and value with JavaScriptEscaper and prefixes every pair with "&", so
    * "a=1&b=2" gives "&a=1&b=2". Null input gives "".
    */
   public static String encodePageURIParams(String pageURIParams) {
    String pageURIParamsEncoded = "";

    if (pageURIParams != null) {
      String[] pageParamsArray = pageURIParams.split("&");
      for (int i = 0; i < pageParamsArray.length; i++) {
        // Blank segments are dropped. Every other segment must contain "=", or indexing
        // pageParam[1] throws; the value is everything after the first "=".
        if (!"".equals(pageParamsArray[i].trim())) {
          String[] pageParam = pageParamsArray[i].split("=", 2);
          String pageParamName = JavaScriptEscaper.escapeText(pageParam[0]);
          String pageParamValue = JavaScriptEscaper.escapeText(pageParam[1]);
          
          pageParamsArray[i] = pageParamName + "=" + pageParamValue;
          pageURIParamsEncoded = pageURIParamsEncoded + "&" + pageParamsArray[i];
        }
      }
    }

    return pageURIParamsEncoded;
  }

  /**
   * Encode the pageID query param for Usage Transaction logging.
   * 
   * Each "="-separated part must have the form "pageID?paramName"; both
   * halves are URL-escaped and rejoined as "pageID?paramName=".
   * 
   * @param pageIDParam the pageID query param
   * @return the encoded pageID query param
   */
  public static String encodePageIDParamForTransactionLog(String pageIDParam) {
    String encodedPageIDParam = "";

    if (pageIDParam != null) {
      // For example, "Page?x=" splits to "Page?x" and is rebuilt as "Page?x=". Each non-blank part
      // must contain "?", or pageParam[1] throws.
      String[] pageIDArray = pageIDParam.split("=");
      for (int i = 0; i < pageIDArray.length; i++) {
        if (!"".equals(pageIDArray[i].trim())) {
          String[] pageParam = pageIDArray[i].split("\\?");
          String pageID = RequestUtils.escapeURL(pageParam[0]);
          String paramName = RequestUtils.escapeURL(pageParam[1]);
          encodedPageIDParam = encodedPageIDParam + pageID + "?" + paramName
              + "=";
        }
      }
    }

    return encodedPageIDParam;
  }
}
