/*
 * Enumerates the pages of the client_corejs area, tying each JSP path to the QrMapper class that
 * answers its requests and to an enabled flag. Code that serves a page takes the constant, reads
 * getUrl, consults isEnabled and calls getHandler, which asks the injector from InjectorHolder for
 * an instance of the stored class. Errors raised while that instance is provisioned surface as
 * UncheckedException. The constants have the same names, handlers and flags as CoreGui5MvcMap
 * under a different path prefix, plus TOOL_GRAPHICS_EXCHANGE; ERROR alone has no handler.
 */
package com.tormerel.gui5;

import com.google.inject.ProvisionException;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.gui5.query.DefaultQrMapper;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.query.mapping.QueryBuilderMapper;
import com.tormerel.gui5.query.mapping.StoredQueryMapper;
import com.tormerel.gui5.ribbon.RibbonQueryHandler;
import com.tormerel.gui5.tools.AgsServicesTool;
import com.tormerel.gui5.tools.BufferTool;
import com.tormerel.gui5.tools.CoordSearchTool;
import com.tormerel.gui5.tools.EditTool;
import com.tormerel.gui5.tools.EmptyToolHandler;
import com.tormerel.gui5.tools.GeoprocessingTool;
import com.tormerel.gui5.tools.IdentifyToolHandler;
import com.tormerel.gui5.tools.MagnifyToolHandler;
import com.tormerel.gui5.tools.MapOverlayToolHandler;
import com.tormerel.gui5.tools.MeetingPointToolHandler;
import com.tormerel.gui5.tools.NamedBeanTool;
import com.tormerel.gui5.tools.RasterInfoToolHandler;
import com.tormerel.gui5.tools.RoutingToolHandler;
import com.tormerel.gui5.tools.SpatialAnalysisToolHandler;
import com.tormerel.gui5.tools.ToolUploadHandler;
import com.tormerel.gui5.tools.UploadGeotaggedImageTool;
import com.tormerel.gui5.tools.WmsServicesTool;
import com.tormerel.gui5.toolhandler.label.K5LabelToolHandler;
import com.tormerel.gui5.toolhandler.label.LabelToolHandler;
import com.tormerel.gui5.toolhandler.label.MultifeatureLabelToolHandler;
import com.tormerel.gui5.toolhandler.markup.MeasureToolHandler;
import com.tormerel.gui5.toolhandler.markup.SelectionMarkupToolHandler;
import com.tormerel.gui5.tools.trace.GeonisNetTraceTool;
import com.tormerel.gui5.tools.trace.NetTraceAnalysesTool;
import com.tormerel.gui5.geooffice.online.bev.AddDataProvider;
import com.tormerel.gui5.geooffice.online.bev.OnlineBevProvider;
import com.tormerel.gui5.geooffice.online.bev.OnlineBevSnapshotProvider;
import com.tormerel.gui5.toolhandler.online.GeofficeOnlineToolHandler;
import com.tormerel.gui5.toolhandler.online.OnlineBaseToolHandler;
import com.tormerel.gui5.tools.print.EsriPrintTool;
import com.tormerel.gui5.tools.extract.ExtractTool;
import com.tormerel.gui5.toolprint.ToolprintSynHandler;
import com.tormerel.gui5.toolselect.LineToolselectHandler;
import com.tormerel.gui5.toolselect.PeripheryToolselectHandler;
import com.tormerel.gui5.toolselect.PolygonToolselectHandler;
import com.tormerel.gui5.toolselect.RectangleToolselectHandler;

import java.util.Objects;

/**
 * Enum mapping URLs to QrMapper.
 * Each GUITool URL to a QueryResponse-QueryRequest mapper
 * Each GUITool URL location known in gui5
 *
 */
public enum CoreJsGui5MvcMap
{
	/**
	 * TOOLCUSTOM and JSONOUT point at the same gui5_jsonout.jsp with different handlers, so
	 * looking up by path cannot tell them apart; NamedBeanTool also serves BEANREAD and
	 * TOOLCUSTOM_CLASSIC.
	 */
	TOOLCUSTOM("client_corejs/gui/gui5_jsonout.jsp",
			NamedBeanTool.class, true),
	BEANREAD("client_corejs/gui/beanreader.jsp",
			NamedBeanTool.class, true),
	TOOLCUSTOM_CLASSIC("client_corejs/gui/tools/toolcustom_classic.jsp",
			NamedBeanTool.class, true),
	TOOLSELECT_RECTANGLE("client_corejs/gui/tools/toolselectbox.jsp",
			RectangleToolselectHandler.class, true),
	TOOLSELECT_LINE("client_corejs/gui/tools/toolselectline.jsp",
			LineToolselectHandler.class, true),
	TOOLSELECT_AREA("client_corejs/gui/tools/toolselectarea.jsp",
			PolygonToolselectHandler.class, true),
	TOOLSELECT_CIRCLE("client_corejs/gui/tools/toolselectcircle.jsp",
			PeripheryToolselectHandler.class, true),
	TOOLIDENTIFY("client_corejs/gui/tools/toolidentify.jsp",
			IdentifyToolHandler.class, true),
	TOOLPRINT("client_corejs/gui/tools/toolprint.jsp",
			ToolprintSynHandler.class, true),
	TOOLESRIPRINT("client_corejs/gui/tools/toolesriprint.jsp",
			EsriPrintTool.class, true),
	TOOLUPLOAD("client_corejs/gui/tools/toolupload_geodata.jsp",
			ToolUploadHandler.class, true),
	TOOLMEASURE("client_corejs/gui/tools/toolmeasure.jsp",
			MeasureToolHandler.class, true),
	TOOLMARKUP("client_corejs/gui/tools/toolmarkup.jsp",
			SelectionMarkupToolHandler.class, true),
	TOOLMAPOVERLAY("client_corejs/gui/tools/toolmapoverlay.jsp",
			MapOverlayToolHandler.class, true),
	/**
	 * These three query-builder constants have identical path, handler and flag, and differ by
	 * name only.
	 */
	QUERYBUILDER("client_corejs/gui/querybuilder.jsp",
			QueryBuilderMapper.class, true),
	QUERYBUILDER_UPLOAD("client_corejs/gui/querybuilder.jsp",
			QueryBuilderMapper.class, true),
	QUERYBUILDER_USER("client_corejs/gui/querybuilder.jsp",
			QueryBuilderMapper.class, true),
	RIBBON("client_corejs/gui/ribbon.jsp",
			RibbonQueryHandler.class, true),
	STOREDQUERY("client_corejs/gui/storedquery.jsp",
			StoredQueryMapper.class, true),
	TOOLADDAGSREST("client_corejs/gui/tools/tooladdagsrest.jsp",
			AgsServicesTool.class,true),
	TOOLBUFFER("client_corejs/gui/tools/toolbuffer.jsp",
			BufferTool.class, true),
	TOOLADDWMS("client_corejs/gui/tools/tooladdwms.jsp",
			WmsServicesTool.class, true),
	JSONOUT("client_corejs/gui/gui5_jsonout.jsp",
			DefaultQrMapper.class, true),
	TOOLCOORDSEARCH("client_corejs/gui/tools/toolcoordsearch.jsp",
			CoordSearchTool.class, true),
	TOOLRASTERINFO("client_corejs/gui/tools/toolrasterinfo.jsp",
			RasterInfoToolHandler.class, true),
	TOOLMEETINGPOINT("client_corejs/gui/tools/toolmeetingpoint.jsp",
			MeetingPointToolHandler.class, true),
	/**
	 * Disabled, as are TOOLGEONIS_NETTRACE and TOOLNETTRACE; the handler class is still given, so
	 * getHandler does not refuse it.
	 */
	TOOLEDIT("client_corejs/gui/edit/tooledit.jsp",
			EditTool.class, false),
	TOOLLABEL("client_corejs/gui/tools/label/toollabel.jsp",
			LabelToolHandler.class, true),
	TOOLMULTIFEATURELABEL("client_corejs/gui/tools/label/toolmultifeaturelabel.jsp",
			MultifeatureLabelToolHandler.class, true),
	TOOLK5LABEL("client_corejs/gui/tools/label/toolk5label.jsp",
			K5LabelToolHandler.class, true),
	TOOLGEOPROCESSING("client_corejs/gui/tools/toolgeoprocessing.jsp",
			GeoprocessingTool.class, true),
	TOOLSPATIALANALYSIS("client_corejs/gui/tools/toolspatialanalysis.jsp",
			SpatialAnalysisToolHandler.class, true),
	TOOLEXTRACT("client_corejs/gui/tools/toolextract.jsp",
			ExtractTool.class, true),
	TOOLGEONIS_NETTRACE("client_corejs/gui/tools/toolgeonis_nettrace.jsp",
			GeonisNetTraceTool.class, false),
	TOOLNETTRACE("client_corejs/gui/tools/toolnettrace.jsp",
			NetTraceAnalysesTool.class, false),
	TOOLGEOTAGGEDIMAGES("client_corejs/gui/tools/toolupload_images.jsp",
			UploadGeotaggedImageTool.class, true),
	TOOLROUTING("client_corejs/gui/route.jsp",
			RoutingToolHandler.class, true),
	TOOLMAPMAGNIFY("client_corejs/gui/tools/toolmapmagnify.jsp",
			MagnifyToolHandler.class, true),
	TOOL_GEOOFFICE_BEV_GST("client_corejs/gui/tools/geoofficeonline/bev_gst.jsp",
			OnlineBevProvider.class, true),
	TOOL_GEOOFFICE_BEV_POS("client_corejs/gui/tools/geoofficeonline/bev_pos.jsp",
			OnlineBevSnapshotProvider.class, true),
	TOOL_GEOOFFICE_BMJ_GST("client_corejs/gui/tools/geoofficeonline/bmj_gst.jsp",
			OnlineBaseToolHandler.class, true),
	TOOL_GEOOFFICE_BMJ_EZ("client_corejs/gui/tools/geoofficeonline/bmj_ez.jsp",
			GeofficeOnlineToolHandler.class, true),
	TOOL_GEOOFFICE_ONLINE_DATA("client_corejs/gui/tools/geoofficeonline/online_data.jsp",
			AddDataProvider.class, true),
	/**
	 * Present only in this enum: the toolgeojson.jsp page is bound to EmptyToolHandler and is
	 * enabled.
	 */
	TOOL_GRAPHICS_EXCHANGE("client_corejs/gui/tools/toolgeojson.jsp",
			EmptyToolHandler.class, true),
	/**
	 * No handler class here, so getHandler's null check throws a NullPointerException, while
	 * getUrl still returns the error page.
	 */
	ERROR("client_corejs/gui/gui5_error.jsp",
			null, true);

	/**
	 * Final and fixed per constant; handlerClass is null only for ERROR, and several constants
	 * share a url.
	 */
	private final Class<? extends QrMapper> handlerClass;
	private final String url;
	private final boolean enabled;

	/**
	 * Arguments come in the order path, handler, flag; a null handler is stored as-is and only
	 * rejected by getHandler.
	 */
	private CoreJsGui5MvcMap(String urlPath, Class<? extends QrMapper> handler, boolean enabledFlag) {
		this.handlerClass = handler;
		this.url = urlPath;
		this.enabled = enabledFlag;
	}

	/**
	 * @return base path of mvc associated jsp
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * False only for TOOLEDIT, TOOLGEONIS_NETTRACE and TOOLNETTRACE; nothing in getHandler reads
	 * it, so the caller must check it.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Create an instance of the associated handler
	 */
	public QrMapper<?, ?> getHandler() {
		// Stops early for ERROR; the message quotes the constant name via toString, for example
		// "gui5MVC: ERROR".
		Objects.requireNonNull(handlerClass, "no handler class provided by EGui5MvcMap (gui5MVC: " + this + ")");
		try {
			// The injector's bindings and scopes decide whether this returns a new handler each
			// time or a shared one.
			return InjectorHolder.getInjector().getInstance(handlerClass);
		} catch (ProvisionException e) {
			// ProvisionException is how Guice reports a failure while building the object; unwrap
			// turns it into the codebase's UncheckedException.
			throw unwrap(e);
		}
	}

	private static UncheckedException unwrap(ProvisionException e) {
		// Creating the handler may itself throw an UncheckedException, which Guice keeps as the
		// cause; returning that cause lets callers see the original error, while any other cause
		// leads to ThrowableUtil.wrap of the whole ProvisionException.
		if (e.getCause() instanceof UncheckedException) {
			return (UncheckedException) e.getCause();
		} else {
			return ThrowableUtil.wrap(e);
		}
	}


}
