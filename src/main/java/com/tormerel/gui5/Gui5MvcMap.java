/*
 * Binds each GUI request kind to the JSP page that renders it, the QrMapper class that handles it,
 * and an enabled flag. Several kinds share one page, such as the generic Tool.jsp or
 * gui5_jsonout.jsp, and differ only in their handler class. createHandler asks the
 * application-wide Guice injector for an instance of the handler class on each call, so whether
 * callers get a new or a shared handler depends on the injector's bindings. Failures during
 * provisioning reach callers as an UncheckedException. Every constant listed here passes true for
 * enabled.
 */
package com.tormerel.gui5;

import com.google.inject.ProvisionException;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.gui5.query.DefaultQrMapper;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.query.mapping.StoredQueryMapper;
import com.tormerel.gui5.tools.CoordSearchTool;
import com.tormerel.gui5.tools.EditTool;
import com.tormerel.gui5.tools.EmptyToolHandler;
import com.tormerel.gui5.tools.IdentifyToolHandler;
import com.tormerel.gui5.tools.MeetingPointToolHandler;
import com.tormerel.gui5.tools.NamedBeanTool;
import com.tormerel.gui5.tools.UploadGeotaggedImageTool;
import com.tormerel.gui5.toolhandler.markup.MeasureToolHandler;
import com.tormerel.gui5.toolhandler.markup.SelectionMarkupToolHandler;
import com.tormerel.gui5.tools.print.EsriPrintTool;
import com.tormerel.gui5.tools.extract.ExtractTool;
import com.tormerel.gui5.toolprint.ToolprintSynHandler;

import java.util.Objects;

public enum Gui5MvcMap {

  BEANREAD("client_core/gui/beanreader.jsp", NamedBeanTool.class, true),

  JSONOUT("client_core/gui/gui5_jsonout.jsp", DefaultQrMapper.class, true),

  STOREDQUERY("client_flexjs/gui/StoredQuery.jsp", StoredQueryMapper.class, true),

  TOOLCOORDSEARCH("client_flexjs/gui/ToolCoordSearch.jsp", CoordSearchTool.class, true),

  /**
   * Uses the same page as JSONOUT but the NamedBeanTool handler; TOOLCUSTOM_CLASSIC keeps the
   * dedicated ToolCustom page with the same handler.
   */
  TOOLCUSTOM("client_core/gui/gui5_jsonout.jsp", NamedBeanTool.class, true),
  TOOLCUSTOM_CLASSIC("client_flexjs/gui/ToolCustom.jsp", NamedBeanTool.class, true),

  TOOLEDIT("client_flexjs/gui/Tool.jsp", EditTool.class, true),
  TOOLESRIPRINT("client_flexjs/gui/ToolPrint.jsp", EsriPrintTool.class, true),
  TOOLEXTRACT("client_flexjs/gui/Tool.jsp", ExtractTool.class, true),
  TOOLIDENTIFY("client_flexjs/gui/ToolIdentify.jsp", IdentifyToolHandler.class, true),
  TOOLPRINT("client_flexjs/gui/ToolPrint.jsp", ToolprintSynHandler.class, true),
  TOOLMARKUP("client_flexjs/gui/ToolMarkup.jsp", SelectionMarkupToolHandler.class, true),
  TOOLMEASURE("client_flexjs/gui/ToolMeasure.jsp", MeasureToolHandler.class, true),
  TOOLMEETINGPOINT("client_flexjs/gui/ToolMeetingPoint.jsp", MeetingPointToolHandler.class, true),

  TOOL_GRAPHICS_EXCHANGE     ("client_flexjs/gui/Tool.jsp",  EmptyToolHandler.class, true),

  TOOLGEOTAGGEDIMAGES("client_flexjs/gui/ToolUploadImages.jsp", UploadGeotaggedImageTool.class, true),

  // error display, has no handler class
  ERROR("client_flexjs/gui/GuiErrorDisplay.jsp", null, true)

  ;

  /**
   * Null only for ERROR, which therefore cannot produce a handler.
   */
  private final Class<? extends QrMapper> handlerClass;
  private final String url;
  private final boolean enabled;

  Gui5MvcMap(String url, Class<? extends QrMapper> handlerClass, boolean enabled) {
    this.handlerClass = handlerClass;
    this.url = url;
    this.enabled = enabled;
  };

  public String getUrl() {
    return url;
  }

  /**
   * Whether this mapping is enabled.
   */
  public boolean isEnabled() {
    return enabled;
  }

  public QrMapper<?,?> createHandler() {
    // For ERROR this throws NullPointerException with the constant's name in the message before
    // the injector is touched.
    Objects.requireNonNull(handlerClass, "no handler class provided by EGui5MvcMap (gui5MVC: "+this+")");
    try {
      return InjectorHolder.getInjector().getInstance(handlerClass);
    } catch (ProvisionException e) {
      throw toUncheckedException(e);
    }
  }

  /**
   * Guice wraps exceptions thrown while building an instance in ProvisionException. If the direct
   * cause is already an UncheckedException it is returned unchanged, so callers see the original
   * exception. Any other cause leads to the whole ProvisionException being wrapped. Only the
   * immediate cause is inspected, not deeper ones.
   */
  private static UncheckedException toUncheckedException(ProvisionException e) {
    if (e.getCause() instanceof UncheckedException) {
      return (UncheckedException) e.getCause();
    } else {
      return ThrowableUtil.wrap(e);
    }
  }
}
