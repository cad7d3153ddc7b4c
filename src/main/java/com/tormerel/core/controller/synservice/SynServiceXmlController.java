/*
 * Serves XML requests posted to the SYN service. It reads the POST body, passes it to the custom
 * extension handler and returns the handler's response text as a path view. Any exception is
 * logged and converted into an ERROR XML document, so the caller always receives XML. The request
 * and response are logged only at debug level.
 */
package com.tormerel.core.controller.synservice;

import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.custom.SynCustomUtil;

public class SynServiceXmlController extends BaseRequestController {

  @Override
  public ModelAndViewHolder processRequest(final IHttpRequestWrapper request, final ResponseWrapper2 response) {
    final String xmlRequest = SynCustomUtil.getPostBody(request.getServletRequest());
    // The level check avoids building the concatenated request text when debug logging is off.
    if (Logs.CLIENT.isDebugEnabled()) {
      Logs.CLIENT.debug("synservicexml, XML Request:" + FileUtil.NEW_LINE + xmlRequest);
    }
    String xmlResponse;
    WebSession session = null;
    try {
      xmlResponse = SynCustomExtensions.getInstance().handleXmlRequest(
          request.getServletRequest(), response.getServletResponse(),
          xmlRequest, session).getResponse();
    } catch (final UncheckedException ex) {
      // UncheckedException already carries its own code, so it is logged as is. Other exceptions
      // are first wrapped with CUSTOM_XML_REQUEST_ERROR. Both paths send the same error document.
      ex.log();
      xmlResponse = errorXml(ex);
    } catch (final Exception ex) {
      ThrowableUtil.wrapWithCode("An Exception occurred in one of the Custom Extensions.", ex,
                                 LOG_ERROR_CODE.CUSTOM_XML_REQUEST_ERROR).log();
      xmlResponse = errorXml(ex);
    } finally {
      if (session != null) {
        session.touch();
      }
    }
    if (Logs.CLIENT.isDebugEnabled()) {
      Logs.CLIENT.debug("synservicexml, XML Response:" + FileUtil.NEW_LINE + xmlResponse);
    }
    return ViewFactory.createPathView(xmlResponse);
  }

  /**
   * Builds the XML declaration and an ERROR element, adding a message attribute only if the
   * message is non-null and a CAUSE child holding the cause's toString only if a cause exists.
   * Example: an exception with message "boom" and no cause gives `<ERROR message="boom">` followed
   * on the next line by `</ERROR>`.
   */
  private static String errorXml(final Throwable ex) {
    String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    result += "\n<ERROR";
    if (ex.getMessage() != null) {
      result += "\n   message=\"" + ex.getMessage() + "\"";
    }
    result += ">";
    if (ex.getCause() != null) {
      result += "\n   <CAUSE>";
      result += "\n" + ex.getCause();
      result += "\n   </CAUSE>";
    }
    result += "\n</ERROR>";
    return result;
  }
}
