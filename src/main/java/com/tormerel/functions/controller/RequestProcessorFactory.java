/*
 * Picks the handler that will serve a client request envelope and returns the handler paired with
 * the part of the envelope it will read, as a BoundRequest. createProcessor checks the envelope's
 * optional parts in a fixed order and binds the first one that is set. Most handlers come from the
 * Guice injector through resolveHandler, which turns provisioning failures into
 * UncheckedException. Others come from the controller factory, from the application context, or
 * from small static helpers that choose by subaction, stored query id, full text settings or
 * whether the call came from the admin GUI. The class has no fields, and every handler is looked
 * up again on each call.
 */
package com.tormerel.functions.controller;

import com.google.inject.ProvisionException;
import com.tormerel.comm.beans.wocomm_cs.CHANGE_PASSWORD_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.ApplicationContextProvider;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.usermgmt.ChangeUserPasswordAction;
import com.tormerel.functions.controller.action.ChangePasswordAction;
import com.tormerel.functions.controller.action.GetFtsAdminAction;
import com.tormerel.functions.controller.action.GetLogsAction;
import com.tormerel.functions.controller.action.ProjectInitDetailsHandler;
import com.tormerel.functions.controller.action.ResourcesHandler;
import com.tormerel.functions.controller.action.SystemInfoHandler;
import com.tormerel.functions.controller.action.TlsAdminController;
import com.tormerel.functions.controller.action.UsersController;
import com.tormerel.functions.controller.jdbc.JdbcController;
import com.tormerel.functions.controller.jdbc.metadata.JdbcMetadataController;
import com.tormerel.functions.controller.system.UploadLicenseHandler;
import com.tormerel.functions.controller.system.VersionsHandler;
import com.tormerel.functions.controller.services.MapServicesHandler;
import com.tormerel.functions.controller.services.WfsMetadataHandler;
import com.tormerel.functions.controller.statistics.StatisticsHandler;
import com.tormerel.functions.controller.agsrest.AgsRestServiceHandler;
import com.tormerel.functions.controller.agsrest.RemoveAgsRestHandler;
import com.tormerel.functions.controller.agsrest.RemoveAgsSoapHandler;
import com.tormerel.functions.controller.attachment.GetAttachmentController;
import com.tormerel.functions.controller.attachment.GetAttachmentInfoController;
import com.tormerel.functions.controller.base.ClientControllerFactory;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.customtool.CustomCallController;
import com.tormerel.functions.controller.customtool.CustomToolController;
import com.tormerel.functions.controller.customtool.CustomToolIdentifyController;
import com.tormerel.functions.controller.doc.HandlerBufferResultsMultilayerDoc;
import com.tormerel.functions.controller.editing.copy.CopyFeatureController;
import com.tormerel.functions.controller.copyfrom.CopyFromFeatureOperation;
import com.tormerel.functions.controller.copyfrommvalues.CopyFromMValuesEdit;
import com.tormerel.functions.controller.copyfromtemplate.CopyFromTemplateOperation;
import com.tormerel.functions.controller.create.CreateFeaturesHandler;
import com.tormerel.functions.controller.create.SingleCreateEdit;
import com.tormerel.functions.controller.edit.delete.DeleteFeatureController;
import com.tormerel.functions.controller.edit.explodemultipart.ExplodeMultipartFeatureController;
import com.tormerel.functions.controller.edit.extvalues.EditExtValuesController;
import com.tormerel.functions.controller.edit.extvalues.ExtEditController;
import com.tormerel.functions.controller.editing.copyfrom.CopyFromFeatureController;
import com.tormerel.functions.controller.editing.mvalue.CopyFromLayerMValueController;
import com.tormerel.functions.controller.editing.mvalue.FeatureFromLayerMValueController;
import com.tormerel.functions.controller.editing.mvalue.FeatureWithMValueController;
import com.tormerel.functions.controller.edit.search.SearchEditHandler;
import com.tormerel.functions.controller.editing.template.TemplateFeatureController;
import com.tormerel.functions.controller.editing.template.TemplateFeaturesController;
import com.tormerel.functions.controller.edit2.EditGetFieldsHandler;
import com.tormerel.functions.controller.edit2.EditGetValuesHandler;
import com.tormerel.functions.controller.edit2.EditUploadGeometryHandler;
import com.tormerel.functions.controller.i.copyfromlayers.CopyFromLayersHandler;
import com.tormerel.functions.controller.i.merge.MergeFeatureHandler;
import com.tormerel.functions.controller.i.merge.MergeMpHandler;
import com.tormerel.functions.controller.i.merge.MergePreviewHandler;
import com.tormerel.functions.controller.editing.session.CancelEditController;
import com.tormerel.functions.controller.editing.session.ClearEditController;
import com.tormerel.functions.controller.edit.geometry.CutMultipartHandler;
import com.tormerel.functions.controller.edit.geometry.SplitFeatureHandler;
import com.tormerel.functions.controller.editfeature.EditFeatureUpdateController;
import com.tormerel.functions.controller.geooffice.product2.SaveGstProductController;
import com.tormerel.functions.controller.geooffice.product2.SaveBevPosProductController;
import com.tormerel.functions.controller.geooffice.folder.CreateFolderController;
import com.tormerel.functions.controller.geooffice.folder.GetFolderObjectsController;
import com.tormerel.functions.controller.geooffice.product.SaveBmjEzProductController;
import com.tormerel.functions.controller.geooffice.product.SaveBmjGstProductController;
import com.tormerel.functions.controller.geooffice.ExpandShpPackageController;
import com.tormerel.functions.controller.geooffice.UploadDataController;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingController;
import com.tormerel.functions.controller.image.ImageBaseHandler;
import com.tormerel.functions.controller.image.ImageExporter;
import com.tormerel.functions.controller.image.TileHandler;
import com.tormerel.functions.controller.k5label.AlternateQueryResultController;
import com.tormerel.functions.controller.k5label.DefaultQueryResultController;
import com.tormerel.functions.controller.k5label.K5LabelController;
import com.tormerel.functions.controller.k5label.LabelFeatureController;
import com.tormerel.functions.controller.k5label.LabelHandler;
import com.tormerel.functions.controller.toccontent.GetTocLayerExtentProcessor;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.controller.lifecycle.quit.ClientQuitHandler;
import com.tormerel.functions.controller.lifecycle.quit.HandlerGuiModuleClose;
import com.tormerel.functions.controller.lifecycle.quit.HandlerLogout;
import com.tormerel.functions.controller.query.UserQuerySaver;
import com.tormerel.functions.controller.query.ValuesLookup;
import com.tormerel.functions.controller.maptip.MaptipHandler;
import com.tormerel.functions.controller.maptip.MaptipRelateHandler;
import com.tormerel.functions.controller.measure.Measure3dHandler;
import com.tormerel.functions.controller.nettrace3.NettraceAnalysisRunner;
import com.tormerel.functions.controller.nettrace.analysis.NettraceResetHandler;
import com.tormerel.functions.controller.nettrace.flags.FlagsAndBarriersHandler;
import com.tormerel.functions.controller.nettrace.flags.NettraceBarrierHandler;
import com.tormerel.functions.controller.nettrace.flags.NettraceFlagHandler;
import com.tormerel.functions.controller.nettrace.flags.SnapProfilesHandler;
import com.tormerel.functions.controller.nettrace.NetTraceFlagController;
import com.tormerel.functions.controller.nettrace.NetTraceRunController;
import com.tormerel.functions.controller.agolsave.SaveAsAgolWebmapHandler;
import com.tormerel.functions.controller.epaper.EpaperController;
import com.tormerel.functions.controller.print.indexinfo.PrintIndexTask;
import com.tormerel.functions.controller.print.settings.EsriPrintController;
import com.tormerel.functions.controller.projection.ProjectionGeometryTask;
import com.tormerel.functions.controller.extract.ExtractController;
import com.tormerel.functions.controller.print.index.PrintIndexController;
import com.tormerel.functions.controller.print.layout.PrintController;
import com.tormerel.functions.controller.print.projection.PrintProjectionController;
import com.tormerel.functions.controller.projection2.ProjectionController;
import com.tormerel.functions.controller.synservice.SynserviceRestHandler;
import com.tormerel.functions.controller.results.CreateResultController;
import com.tormerel.functions.controller.results.DisplayResultsController;
import com.tormerel.functions.controller.results.ExtCallResultsController;
import com.tormerel.functions.controller.results.GetResultsController;
import com.tormerel.functions.controller.results.RelateBrowserController;
import com.tormerel.functions.controller.results.RelateBrowserFilterController;
import com.tormerel.functions.controller.results.RelatedResultsController;
import com.tormerel.functions.controller.results.ResultSetController;
import com.tormerel.functions.controller.buffer.BufferController;
import com.tormerel.functions.controller.results.queryresult.QueryTransferHandler;
import com.tormerel.functions.controller.extcall.FullTextController;
import com.tormerel.functions.controller.extcall.GeometryQueryController;
import com.tormerel.functions.controller.extcall.LayerResultsController;
import com.tormerel.functions.controller.results.transfer.ResultsTransferHandler;
import com.tormerel.functions.controller.routing.RouteHandler;
import com.tormerel.functions.controller.routing.RouteStopHandler;
import com.tormerel.functions.controller.snap.SnapController;
import com.tormerel.functions.controller.spatialanalysis.SpatialAnalysisController;
import com.tormerel.functions.controller.spatialanalysis.SpatialAnalysisFieldsController;
import com.tormerel.functions.controller.geoneighbour.GeoNeighbourController;
import com.tormerel.functions.controller.geoneighbour.NeighbourController;
import com.tormerel.functions.controller.savestate.SaveStateProcessor;
import com.tormerel.functions.controller.toc.GetTocStateHandler;
import com.tormerel.functions.controller.toc.TocFilterHandler;
import com.tormerel.functions.controller.tof.TofRangeChangeController;
import com.tormerel.functions.controller.tof.TofStateChangeController;
import com.tormerel.functions.controller.tof.TofTimeChangeController;
import com.tormerel.functions.controller.geodata.GeodataUploadController;
import com.tormerel.functions.controller.geodata.GeoprocessingUploadController;
import com.tormerel.functions.controller.geodata.GeotaggedImageUpload;
import com.tormerel.functions.controller.geodata.KmlTocProcessor;
import com.tormerel.functions.controller.geodata.ProjectionProcessor;
import com.tormerel.functions.controller.geodata.UploadEditProcessor;
import com.tormerel.functions.controller.catalog.search.WmsCatalogSearch;
import com.tormerel.functions.controller.wms.AddWmsHandler;
import com.tormerel.functions.controller.wms.AddWmsIdentifyHandler;
import com.tormerel.functions.controller.wms.LegendHandler;
import com.tormerel.functions.controller.wms.RemoveWmsHandler;
import com.tormerel.functions.controller.wms.WmsProjectionsHandler;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.admin.FtsStrings;

/**
 * Resolves the request handler for each kind of client request.
 */
public class RequestProcessorFactory implements ControllerFactoryAccess {

	/**
	 * Protected and empty, so only subclasses and code in this package can create instances. The
	 * static helpers below need no instance at all.
	 */
	protected RequestProcessorFactory() {
	}

	/**
	 * Returns the set part of the envelope bound to its handler. The branches are tested from top
	 * to bottom and the first non-null getter wins. If an envelope carried two parts, only the one
	 * tested earlier would be served, so moving a branch changes which part wins. Every branch
	 * returns, so nothing runs after the chain. httpWrapper is read only by the service collection
	 * branch and the change password branch.
	 */
	protected ResponseSink createProcessor(IHttpRequestWrapper httpWrapper, REQ_Client request) {

		if (request.getGET_INIT() != null) {
			// Most branches follow this shape. The non-null part becomes the bound request, and
			// resolveHandler supplies an injector instance of the named handler class. A handler
			// that cannot be built surfaces here as UncheckedException rather than
			// ProvisionException, so this method's callers see one exception type for those
			// failures.
			return new BoundRequest<>(request.getGET_INIT(), resolveHandler(GetInitHandler.class));

		} else if (request.getGET_TILE() != null) {
			return new BoundRequest<>(request.getGET_TILE(), resolveHandler(TileHandler.class));

		} else if (request.getGET_TILEBYTES() != null) {
			// Plain tiles and tile bytes are separate envelope parts with separate handlers, even
			// though both branches pass their part through unchanged.
			return new BoundRequest<>(request.getGET_TILEBYTES(), resolveHandler(TileBytesHandler.class));

		} else if (request.getGET_IMAGE() != null) {
			return new BoundRequest<>(request.getGET_IMAGE(), resolveHandler(ImageExporter.class));

		} else if (request.getGET_SERVICE_COLLECTION() != null) {
			// The service collection handler is the only factory-supplied handler whose lookup
			// receives httpWrapper. getRequestHandler returns an object whose get() yields the
			// handler. Failures on this path do not pass through resolveHandler, so they are not
			// unwrapped.
			return new BoundRequest<>(request.getGET_SERVICE_COLLECTION(), getControllerFactory().getRequestHandler(httpWrapper).get());

		} else if (request.getGET_RESULTS() != null) {
			// The part is kept in a local variable because it is used twice: once as the bound
			// request, and once as the input that createGetResultsHandler inspects for its
			// subaction and stored query id.
			GET_RESULTS_Client getResult = request.getGET_RESULTS();
			return new BoundRequest<>(getResult, createGetResultsHandler(getResult));

		} else if (request.getGET_EXTCALL_RESULTS() != null) {
			// Goes through the public static helper, which takes the handler from
			// ClientControllerFactory. The bound request is the original extcall part, unchanged.
			return new BoundRequest<>(request.getGET_EXTCALL_RESULTS(), createExtCallResultsHandler());

		} else if (request.getGET_QUERY_FULL_TEXT() != null) {
			// Unlike every other branch, the bound request here is not the client's own part.
			// FullTextController.buildSearchRequest turns the full text part into a
			// GET_RESULTS_Client. That built request drives the handler choice in
			// createGetResultsQueryHandler and is also what the chosen handler receives.
			GET_RESULTS_Client fullTextRequest = FullTextController.buildSearchRequest(request.getGET_QUERY_FULL_TEXT());
			return new BoundRequest<>(fullTextRequest, createGetResultsQueryHandler(fullTextRequest));

		} else if (request.getGET_OVERVIEW_IMAGE() != null) {
			return new BoundRequest<>(request.getGET_OVERVIEW_IMAGE(), resolveHandler(ImageBaseHandler.class));

		} else if (request.getGET_OVERLAY_IMAGE() != null) {
			// Overlay images, map export, TOC state changes, rep model, basemap model, switch
			// destination, zoom to flags and barriers, route print, tool state and magnify images
			// all take their handler from getControllerFactory() instead of the injector. For
			// each, the handler is whatever that factory's supplier returns from get().
			return new BoundRequest<>(request.getGET_OVERLAY_IMAGE(), getControllerFactory().getOverlayImageHandler().get());

		} else if (request.getGET_MAPTIP() != null) {
			return new BoundRequest<>(request.getGET_MAPTIP(), resolveHandler(MaptipHandler.class));

		} else if (request.getSET_CLEARSELECTION() != null) {
			return new BoundRequest<>(request.getSET_CLEARSELECTION(), resolveHandler(ClearSelectionHandler.class));

		} else if (request.getSET_CLEAR_SELECTION_BUFFER() != null) {
			// Clearing the selection and clearing the selection buffer are distinct parts with
			// their own handlers. A client that wants both must send two requests, because only
			// the first matching part of one envelope is served.
			return new BoundRequest<>(request.getSET_CLEAR_SELECTION_BUFFER(), resolveHandler(ClearSelectionBufferHandler.class));

		} else if (request.getSET_CLEAREDIT() != null) {
			return new BoundRequest<>(request.getSET_CLEAREDIT(), resolveHandler(ClearEditController.class));

		} else if (request.getEDIT_CANCEL() != null) {
			// Clearing an edit and cancelling an edit likewise map to different controllers,
			// ClearEditController and CancelEditController.
			return new BoundRequest<>(request.getEDIT_CANCEL(), resolveHandler(CancelEditController.class));

		} else if (request.getGET_PRINT() != null) {
			return new BoundRequest<>(request.getGET_PRINT(), resolveHandler(PrintController.class));

		} else if (request.getGET_ESRI_PRINT() != null) {
			// The two print families stay apart through the chain. Layout print, index envelopes
			// and projection geometries each have one branch for PrintController,
			// PrintIndexController and PrintProjectionController, and a parallel branch for
			// EsriPrintController, PrintIndexTask and ProjectionGeometryTask.
			return new BoundRequest<>(request.getGET_ESRI_PRINT(), resolveHandler(EsriPrintController.class));

		} else if (request.getGET_PRINT_INDEXENVELOPES() != null) {
			return new BoundRequest<>(request.getGET_PRINT_INDEXENVELOPES(), resolveHandler(PrintIndexController.class));

		} else if (request.getGET_ESRI_PRINT_INDEXENVELOPES() != null) {
			return new BoundRequest<>(request.getGET_ESRI_PRINT_INDEXENVELOPES(), resolveHandler(PrintIndexTask.class));

		} else if (request.getGET_EPAPER() != null) {
			return new BoundRequest<>(request.getGET_EPAPER(), resolveHandler(EpaperController.class));

		} else if (request.getGET_EXTRACT() != null) {
			return new BoundRequest<>(request.getGET_EXTRACT(), resolveHandler(ExtractController.class));

		} else if (request.getGET_MAP_EXPORT() != null) {
			return new BoundRequest<>(request.getGET_MAP_EXPORT(), getControllerFactory().getMapExportHandler().get());

		} else if (request.getGET_SAVE_STATE() != null) {
			return new BoundRequest<>(request.getGET_SAVE_STATE(), resolveHandler(SaveStateProcessor.class));

		} else if (request.getGET_SAVE_PROFILE() != null) {
			return new BoundRequest<>(request.getGET_SAVE_PROFILE(), resolveHandler(GetSaveProfileController.class));

		} else if (request.getGET_ADD_WMS() != null) {
			return new BoundRequest<>(request.getGET_ADD_WMS(), resolveHandler(AddWmsHandler.class));

		} else if (request.getGET_ADD_WMS_IDENTIFY() != null) {
			return new BoundRequest<>(request.getGET_ADD_WMS_IDENTIFY(), resolveHandler(AddWmsIdentifyHandler.class));

		} else if (request.getGET_ADD_AGSREST() != null) {
			return new BoundRequest<>(request.getGET_ADD_AGSREST(), resolveHandler(AgsRestServiceHandler.class));

		} else if (request.getGET_REMOVE_WMS() != null) {
			return new BoundRequest<>(request.getGET_REMOVE_WMS(), resolveHandler(RemoveWmsHandler.class));

		} else if (request.getGET_REMOVE_AGSSOAP() != null) {
			return new BoundRequest<>(request.getGET_REMOVE_AGSSOAP(), resolveHandler(RemoveAgsSoapHandler.class));

		} else if (request.getGET_REMOVE_AGSREST() != null) {
			// Each kind of removable service has its own removal branch and handler, separate from
			// the generic remove layer branch that follows.
			return new BoundRequest<>(request.getGET_REMOVE_AGSREST(), resolveHandler(RemoveAgsRestHandler.class));

		} else if (request.getGET_REMOVE_LAYER() != null) {
			return new BoundRequest<>(request.getGET_REMOVE_LAYER(), resolveHandler(GetRemoveLayerController.class));

		} else if (request.getGET_TOC_STATE() != null) {
			return new BoundRequest<>(request.getGET_TOC_STATE(), resolveHandler(GetTocStateHandler.class));

		} else if (request.getGET_TOC_FILTERED() != null) {
			return new BoundRequest<>(request.getGET_TOC_FILTERED(), resolveHandler(TocFilterHandler.class));

		} else if (request.getSET_TOC_STATECHANGE() != null) {
			// TOC state changes come from the controller factory, while the three TOF changes
			// below (state, time and range) are each resolved from the injector with a dedicated
			// controller.
			return new BoundRequest<>(request.getSET_TOC_STATECHANGE(), getControllerFactory().getTocStateChangeHandler().get());

		} else if (request.getSET_TOF_STATECHANGE() != null) {
			return new BoundRequest<>(request.getSET_TOF_STATECHANGE(), resolveHandler(TofStateChangeController.class));

		} else if (request.getSET_TOF_TIMECHANGE() != null) {
			return new BoundRequest<>(request.getSET_TOF_TIMECHANGE(), resolveHandler(TofTimeChangeController.class));

		} else if (request.getSET_TOF_RANGECHANGE() != null) {
			return new BoundRequest<>(request.getSET_TOF_RANGECHANGE(), resolveHandler(TofRangeChangeController.class));

		} else if (request.getGET_REPMODEL() != null) {
			return new BoundRequest<>(request.getGET_REPMODEL(), getControllerFactory().getRepModelHandler().get());

		} else if (request.getGET_BASEMAP_MODEL() != null) {
			return new BoundRequest<>(request.getGET_BASEMAP_MODEL(), getControllerFactory().getBasemapModelHandler().get());

		} else if (request.getGET_DISPLAY_RESULTS() != null) {
			return new BoundRequest<>(request.getGET_DISPLAY_RESULTS(), resolveHandler(DisplayResultsController.class));

		} else if (request.getGET_EXPORT() != null) {
			return new BoundRequest<>(request.getGET_EXPORT(), resolveHandler(ExportHandler.class));

		} else if (request.getGET_SWITCH_DESTINATION() != null) {
			return new BoundRequest<>(request.getGET_SWITCH_DESTINATION(), getControllerFactory().getSwitchDestinationHandler().get());

		} else if (request.getGEONIS_NETTRACE_GET_FLAG() != null) {
			// The first two nettrace branches use NetTraceFlagController and
			// NetTraceRunController. The NETTRACE_* getters further down map to a different set of
			// handlers, so the two families must not be merged by name.
			return new BoundRequest<>(request.getGEONIS_NETTRACE_GET_FLAG(), resolveHandler(NetTraceFlagController.class));

		} else if (request.getGEONIS_NETTRACE_RUN_ANALYSIS() != null) {
			return new BoundRequest<>(request.getGEONIS_NETTRACE_RUN_ANALYSIS(), resolveHandler(NetTraceRunController.class));

		} else if (request.getNETTRACE_GET_FLAG_OR_BARRIER() != null) {
			// The handler depends on the subaction carried inside the part. If the subaction is
			// not one of the three that createNettraceHandler accepts, an exception is thrown
			// before any BoundRequest is built.
			return new BoundRequest<>(request.getNETTRACE_GET_FLAG_OR_BARRIER(), createNettraceHandler(request.getNETTRACE_GET_FLAG_OR_BARRIER().getSubaction()));

		} else if (request.getNETTRACE_GET_FLAGS_AND_BARRIERS() != null) {
			return new BoundRequest<>(request.getNETTRACE_GET_FLAGS_AND_BARRIERS(), resolveHandler(FlagsAndBarriersHandler.class));

		} else if (request.getNETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS() != null) {
			return new BoundRequest<>(request.getNETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS(), getControllerFactory().getZoomToFlagsAndBarriersHandler().get());

		} else if (request.getNETTRACE_GET_SNAP_PROFILES() != null) {
			return new BoundRequest<>(request.getNETTRACE_GET_SNAP_PROFILES(), resolveHandler(SnapProfilesHandler.class));

		} else if (request.getNETTRACE_RUN_ANALYSIS() != null) {
			return new BoundRequest<>(request.getNETTRACE_RUN_ANALYSIS(), resolveHandler(NettraceAnalysisRunner.class));

		} else if (request.getGET_RASTERINFO() != null) {
			return new BoundRequest<>(request.getGET_RASTERINFO(), resolveHandler(GetRasterInfoController.class));

		} else if (request.getSET_RASTERCHOICE() != null) {
			return new BoundRequest<>(request.getSET_RASTERCHOICE(), resolveHandler(SetRasterChoiceController.class));

		} else if (request.getSET_THEMATIC_STYLE() != null) {
			return new BoundRequest<>(request.getSET_THEMATIC_STYLE(), resolveHandler(ThematicStyleController.class));

		} else if (request.getGET_QUERYRESULT() != null) {
			return new BoundRequest<>(request.getGET_QUERYRESULT(), resolveHandler(QueryTransferHandler.class));

		} else if (request.getGET_VALUES() != null) {
			return new BoundRequest<>(request.getGET_VALUES(), resolveHandler(ValuesLookup.class));

		} else if (request.getGET_RESOURCES() != null) {
			return new BoundRequest<>(request.getGET_RESOURCES(), resolveHandler(ResourcesHandler.class));

		} else if (request.getGET_STATISTICS() != null) {
			return new BoundRequest<>(request.getGET_STATISTICS(), resolveHandler(StatisticsHandler.class));

		} else if (request.getGET_BUFFER_RESULTS() != null) {
			return new BoundRequest<>(request.getGET_BUFFER_RESULTS(), resolveHandler(BufferController.class));

		} else if (request.getGET_BUFFER_RESULTS_MULTILAYER_FILTERED() != null) {
			// Plain buffer results and the filtered multilayer variant use separate handlers,
			// BufferController and HandlerBufferResultsMultilayerDoc.
			return new BoundRequest<>(request.getGET_BUFFER_RESULTS_MULTILAYER_FILTERED(), resolveHandler(HandlerBufferResultsMultilayerDoc.class));

		} else if (request.getGET_NEIGHBOUR_RESULTS() != null) {
			return new BoundRequest<>(request.getGET_NEIGHBOUR_RESULTS(), resolveHandler(NeighbourController.class));

		} else if (request.getGET_NEIGHBOUR_RESULTS_GEO() != null) {
			// Neighbour results come in two forms, a plain one and a geo one, each with its own
			// controller.
			return new BoundRequest<>(request.getGET_NEIGHBOUR_RESULTS_GEO(), resolveHandler(GeoNeighbourController.class));

		} else if (request.getGET_SNAP() != null) {
			return new BoundRequest<>(request.getGET_SNAP(), resolveHandler(SnapController.class));

		} else if (request.getGET_CATALOG_SEARCH() != null) {
			return new BoundRequest<>(request.getGET_CATALOG_SEARCH(), resolveHandler(WmsCatalogSearch.class));

		} else if (request.getGET_METAINFO_BY_ID() != null) {
			return new BoundRequest<>(request.getGET_METAINFO_BY_ID(), resolveHandler(MetaInfoByIdController.class));

		} else if (request.getGET_WMS_PROJECTIONS() != null) {
			return new BoundRequest<>(request.getGET_WMS_PROJECTIONS(), resolveHandler(WmsProjectionsHandler.class));

		} else if (request.getGET_EXTAPP_URL() != null) {
			return new BoundRequest<>(request.getGET_EXTAPP_URL(), resolveHandler(ExtAppUrlHandler.class));

		} else if (request.getGET_CUSTOMTOOL_RESULTS() != null) {
			return new BoundRequest<>(request.getGET_CUSTOMTOOL_RESULTS(), resolveHandler(CustomToolController.class));

		} else if (request.getGET_LOGS() != null) {
			return new BoundRequest<>(request.getGET_LOGS(), resolveHandler(GetLogsAction.class));

		} else if (request.getGET_VERSIONS() != null) {
			return new BoundRequest<>(request.getGET_VERSIONS(), resolveHandler(VersionsHandler.class));

		} else if (request.getGET_SYSTEM() != null) {
			return new BoundRequest<>(request.getGET_SYSTEM(), resolveHandler(SystemInfoHandler.class));

		} else if (request.getGET_PROJECT_INIT_DETAILS() != null) {
			return new BoundRequest<>(request.getGET_PROJECT_INIT_DETAILS(), resolveHandler(ProjectInitDetailsHandler.class));

		} else if (request.getGET_JDBC() != null) {
			return new BoundRequest<>(request.getGET_JDBC(), resolveHandler(JdbcController.class));

		} else if (request.getGET_JDBC_METADATA() != null) {
			return new BoundRequest<>(request.getGET_JDBC_METADATA(), resolveHandler(JdbcMetadataController.class));

		} else if (request.getGET_MANAGE_BOOKMARK() != null) {
			return new BoundRequest<>(request.getGET_MANAGE_BOOKMARK(), resolveHandler(ManageBookmarkController.class));

		} else if (request.getGET_FTS_ADMIN() != null) {
			return new BoundRequest<>(request.getGET_FTS_ADMIN(), resolveHandler(GetFtsAdminAction.class));

		} else if (request.getGET_TLS_ADMIN() != null) {
			return new BoundRequest<>(request.getGET_TLS_ADMIN(), resolveHandler(TlsAdminController.class));

		} else if (request.getGET_MAP_SERVICES() != null) {
			return new BoundRequest<>(request.getGET_MAP_SERVICES(), resolveHandler(MapServicesHandler.class));

		} else if (request.getGET_CLIENT_INFO() != null) {
			return new BoundRequest<>(request.getGET_CLIENT_INFO(), resolveHandler(ClientInfoHandler.class));

		} else if (request.getSET_USER_QUERY() != null) {
			return new BoundRequest<>(request.getSET_USER_QUERY(), resolveHandler(UserQuerySaver.class));

		} else if (request.getGET_LEGEND() != null) {
			return new BoundRequest<>(request.getGET_LEGEND(), resolveHandler(LegendHandler.class));

		} else if (request.getEDIT_GET_FEATURES() != null) {
			return new BoundRequest<>(request.getEDIT_GET_FEATURES(), resolveHandler(SearchEditHandler.class));

		} else if (request.getEDIT_EDIT_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_EDIT_FEATURE(), resolveHandler(EditFeatureUpdateController.class));

		} else if (request.getEDIT_GET_FIELDS() != null) {
			return new BoundRequest<>(request.getEDIT_GET_FIELDS(), resolveHandler(EditGetFieldsHandler.class));

		} else if (request.getEDIT_CREATE_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_CREATE_FEATURE(), resolveHandler(SingleCreateEdit.class));

		} else if (request.getEDIT_CREATE_FEATURES() != null) {
			return new BoundRequest<>(request.getEDIT_CREATE_FEATURES(), resolveHandler(CreateFeaturesHandler.class));

		} else if (request.getEDIT_COPY_FEATURE() != null) {
			// From here the edit branches mostly give one controller per operation. The exceptions
			// are noted where two parts share a handler or two getter names differ only slightly.
			return new BoundRequest<>(request.getEDIT_COPY_FEATURE(), resolveHandler(CopyFeatureController.class));

		} else if (request.getEDIT_SPLIT_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_SPLIT_FEATURE(), resolveHandler(SplitFeatureHandler.class));

		} else if (request.getEDIT_CUT_MP_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_CUT_MP_FEATURE(), resolveHandler(CutMultipartHandler.class));

		} else if (request.getEDIT_GET_VALUES() != null) {
			return new BoundRequest<>(request.getEDIT_GET_VALUES(), resolveHandler(EditGetValuesHandler.class));

		} else if (request.getEDIT_DELETE_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_DELETE_FEATURE(), resolveHandler(DeleteFeatureController.class));

		} else if (request.getEDIT_MERGE_PREVIEW() != null) {
			return new BoundRequest<>(request.getEDIT_MERGE_PREVIEW(), resolveHandler(MergePreviewHandler.class));

		} else if (request.getEDIT_MERGE_MP_PREVIEW() != null) {
			// Both preview parts, single and multipart, are served by MergePreviewHandler. The
			// actual merges are split between MergeFeatureHandler and MergeMpHandler.
			return new BoundRequest<>(request.getEDIT_MERGE_MP_PREVIEW(), resolveHandler(MergePreviewHandler.class));

		} else if (request.getEDIT_MERGE_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_MERGE_FEATURE(), resolveHandler(MergeFeatureHandler.class));

		} else if (request.getEDIT_MERGE_MP_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_MERGE_MP_FEATURE(), resolveHandler(MergeMpHandler.class));

		} else if (request.getEDIT_EXPLODE_MP_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_EXPLODE_MP_FEATURE(), resolveHandler(ExplodeMultipartFeatureController.class));

		} else if (request.getEDIT_GET_COPYFROMLAYERS() != null) {
			return new BoundRequest<>(request.getEDIT_GET_COPYFROMLAYERS(), resolveHandler(CopyFromLayersHandler.class));

		} else if (request.getEDIT_GET_COPYFROMFEATURE() != null) {
			// EDIT_GET_COPYFROMFEATURE and the EDIT_COPYFROM_FEATURE getter below differ only in
			// underscore placement, yet map to CopyFromFeatureController and
			// CopyFromFeatureOperation respectively. Keep the two apart when editing.
			return new BoundRequest<>(request.getEDIT_GET_COPYFROMFEATURE(), resolveHandler(CopyFromFeatureController.class));

		} else if (request.getEDIT_COPYFROM_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_COPYFROM_FEATURE(), resolveHandler(CopyFromFeatureOperation.class));

		} else if (request.getEDIT_GET_UPLOADED_GEOMETRY() != null) {
			return new BoundRequest<>(request.getEDIT_GET_UPLOADED_GEOMETRY(), resolveHandler(EditUploadGeometryHandler.class));

		} else if (request.getEDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES() != null) {
			// The template and M value lookups come in plural (features) and singular (feature)
			// forms, each bound to its own controller. The plural M value variant goes to
			// CopyFromLayerMValueController.
			return new BoundRequest<>(request.getEDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES(), resolveHandler(TemplateFeaturesController.class));

		} else if (request.getEDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES() != null) {
			return new BoundRequest<>(request.getEDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES(), resolveHandler(CopyFromLayerMValueController.class));

		} else if (request.getEDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES() != null) {
			return new BoundRequest<>(request.getEDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES(), resolveHandler(TemplateFeatureController.class));

		} else if (request.getEDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES() != null) {
			return new BoundRequest<>(request.getEDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES(), resolveHandler(FeatureFromLayerMValueController.class));

		} else if (request.getEDIT_GET_FEATURE_WITH_M_VALUES() != null) {
			return new BoundRequest<>(request.getEDIT_GET_FEATURE_WITH_M_VALUES(), resolveHandler(FeatureWithMValueController.class));

		} else if (request.getEDIT_COPYFROMTEMPLATE_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_COPYFROMTEMPLATE_FEATURE(), resolveHandler(CopyFromTemplateOperation.class));

		} else if (request.getGET_PROJECTION() != null) {
			return new BoundRequest<>(request.getGET_PROJECTION(), resolveHandler(ProjectionController.class));

		} else if (request.getGET_LOGOUT() != null) {
			// The logout handler is fetched from the application context, which itself is obtained
			// from the injector. ProvisionException unwrapping therefore applies only to fetching
			// the context provider, not to fetching the handler. SET_GUIMODULE_CLOSE uses the same
			// path.
			return new BoundRequest<>(request.getGET_LOGOUT(), InjectorHolder.getInjector().getInstance(ApplicationContextProvider.class).getApplicationContext().getBean(HandlerLogout.class));

		} else if (request.getSET_DEBUG() != null) {
			return new BoundRequest<>(request.getSET_DEBUG(), resolveHandler(SetDebugHandler.class));

		} else if (request.getUPLOAD_GEODATA() != null) {
			// Handlers for geodata upload
			return new BoundRequest<>(request.getUPLOAD_GEODATA(), resolveHandler(GeodataUploadController.class));

		} else if (request.getSET_PROJECTION_GEODATA() != null) {
			return new BoundRequest<>(request.getSET_PROJECTION_GEODATA(), resolveHandler(ProjectionProcessor.class));

		} else if (request.getSET_KML_TOC() != null) {
			return new BoundRequest<>(request.getSET_KML_TOC(), resolveHandler(KmlTocProcessor.class));

		} else if (request.getGET_EXTEDIT() != null) {
			return new BoundRequest<>(request.getGET_EXTEDIT(), resolveHandler(ExtEditController.class));

		} else if (request.getGET_LABEL_FEATURES() != null) {
			return new BoundRequest<>(request.getGET_LABEL_FEATURES(), resolveHandler(LabelFeatureController.class));

		} else if (request.getGET_MULTIFEATURE_LABELS() != null) {
			return new BoundRequest<>(request.getGET_MULTIFEATURE_LABELS(), resolveHandler(LabelHandler.class));

		} else if (request.getGET_LABEL_STYLES() != null) {
			// The two label style parts reuse generic query result controllers, default and
			// alternate, rather than the label controllers used just above.
			return new BoundRequest<>(request.getGET_LABEL_STYLES(), resolveHandler(DefaultQueryResultController.class));

		} else if (request.getGET_MULTIFEATURE_LABEL_STYLES() != null) {
			return new BoundRequest<>(request.getGET_MULTIFEATURE_LABEL_STYLES(), resolveHandler(AlternateQueryResultController.class));

		} else if (request.getGET_K5_LABEL_FEATURES() != null) {
			return new BoundRequest<>(request.getGET_K5_LABEL_FEATURES(), resolveHandler(K5LabelController.class));

		} else if (request.getGET_USERS() != null) {
			return new BoundRequest<>(request.getGET_USERS(), resolveHandler(UsersController.class));

		} else if (request.getCHANGE_PASSWORD() != null) {
			// httpWrapper is passed on so the handler choice can depend on whether the HTTP
			// request came from the admin GUI.
			return new BoundRequest<>(request.getCHANGE_PASSWORD(), createChangePasswordHandler(httpWrapper));

		} else if (request.getGET_GEOPROCESSING() != null) {
			return new BoundRequest<>(request.getGET_GEOPROCESSING(), resolveHandler(GeoprocessingController.class));

		} else if (request.getSET_INITLOCATION() != null) {
			return new BoundRequest<>(request.getSET_INITLOCATION(), resolveHandler(InitLocationController.class));

		} else if (request.getGET_WFS_METADATA() != null) {
			return new BoundRequest<>(request.getGET_WFS_METADATA(), resolveHandler(WfsMetadataHandler.class));

		} else if (request.getGET_CLUSTER_DATA() != null) {
			return new BoundRequest<>(request.getGET_CLUSTER_DATA(), resolveHandler(ClusterDataHandler.class));

		} else if (request.getGET_REST() != null) {
			return new BoundRequest<>(request.getGET_REST(), resolveHandler(SynserviceRestHandler.class));

		} else if (request.getGET_MULTILANG_LEGEND() != null) {
			return new BoundRequest<>(request.getGET_MULTILANG_LEGEND(), resolveHandler(MultilangLegendController.class));

		} else if (request.getGET_CUSTOM_CALL() != null) {
			return new BoundRequest<>(request.getGET_CUSTOM_CALL(), resolveHandler(CustomCallController.class));

		} else if (request.getGET_MAPLAYERS() != null) {
			return new BoundRequest<>(request.getGET_MAPLAYERS(), resolveHandler(MapLayersController.class));

		} else if (request.getGET_MEASURE_3D() != null) {
			return new BoundRequest<>(request.getGET_MEASURE_3D(), resolveHandler(Measure3dHandler.class));

		} else if (request.getGET_CUSTOMTOOL_IDENTIFY() != null) {
			return new BoundRequest<>(request.getGET_CUSTOMTOOL_IDENTIFY(), resolveHandler(CustomToolIdentifyController.class));

		} else if (request.getUPLOAD_EDIT() != null) {
			return new BoundRequest<>(request.getUPLOAD_EDIT(), resolveHandler(UploadEditProcessor.class));

		} else if (request.getUPLOAD_GEOPROCESSING() != null) {
			return new BoundRequest<>(request.getUPLOAD_GEOPROCESSING(), resolveHandler(GeoprocessingUploadController.class));

		} else if (request.getGET_EDIT_EXTVALUES() != null) {
			return new BoundRequest<>(request.getGET_EDIT_EXTVALUES(), resolveHandler(EditExtValuesController.class));

		} else if (request.getGET_REST_TOKEN() != null) {
			return new BoundRequest<>(request.getGET_REST_TOKEN(), resolveHandler(GetRestTokenController.class));

		} else if (request.getUPLOAD_LICENSE() != null) {
			return new BoundRequest<>(request.getUPLOAD_LICENSE(), resolveHandler(UploadLicenseHandler.class));

		} else if (request.getGET_ROUTE() != null) {
			return new BoundRequest<>(request.getGET_ROUTE(), resolveHandler(RouteHandler.class));

		} else if (request.getGET_ROUTE_STOP() != null) {
			return new BoundRequest<>(request.getGET_ROUTE_STOP(), resolveHandler(RouteStopHandler.class));

		} else if (request.getGET_ROUTE_PRINT() != null) {
			return new BoundRequest<>(request.getGET_ROUTE_PRINT(), getControllerFactory().getRoutePrintHandler().get());

		} else if (request.getUPLOAD_GEOTAGGEDIMAGES() != null) {
			return new BoundRequest<>(request.getUPLOAD_GEOTAGGEDIMAGES(), resolveHandler(GeotaggedImageUpload.class));

			// Handlers for print projection geometries
		} else if (request.getGET_PRINT_PROJECTIONGEOM() != null) {
			return new BoundRequest<>(request.getGET_PRINT_PROJECTIONGEOM(), resolveHandler(PrintProjectionController.class));

		} else if (request.getGET_ESRI_PRINT_PROJECTIONGEOM() != null) {
			return new BoundRequest<>(request.getGET_ESRI_PRINT_PROJECTIONGEOM(), resolveHandler(ProjectionGeometryTask.class));

		} else if (request.getGET_TOOL_STATE() != null) {
			return new BoundRequest<>(request.getGET_TOOL_STATE(), getControllerFactory().getToolStateHandler().get());

		} else if (request.getGET_ATTACHMENT_INFO() != null) {
			return new BoundRequest<>(request.getGET_ATTACHMENT_INFO(), resolveHandler(GetAttachmentInfoController.class));

		} else if (request.getGET_ATTACHMENT() != null) {
			return new BoundRequest<>(request.getGET_ATTACHMENT(), resolveHandler(GetAttachmentController.class));

		} else if (request.getGET_RESULTSET() != null) {
			return new BoundRequest<>(request.getGET_RESULTSET(), resolveHandler(ResultSetController.class));

		} else if (request.getGET_TRACKVIEW() != null) {
			return new BoundRequest<>(request.getGET_TRACKVIEW(), resolveHandler(TrackviewController.class));

		} else if (request.getSAVEAS_AGOL_WEBMAP() != null) {
			return new BoundRequest<>(request.getSAVEAS_AGOL_WEBMAP(), resolveHandler(SaveAsAgolWebmapHandler.class));

		} else if (request.getGET_QUERY_GEOMETRIES() != null) {
			return new BoundRequest<>(request.getGET_QUERY_GEOMETRIES(), resolveHandler(GeometryQueryController.class));

		} else if (request.getGET_CREATE_RESULT() != null) {
			return new BoundRequest<>(request.getGET_CREATE_RESULT(), resolveHandler(CreateResultController.class));

		} else if (request.getGET_MAPTIP_RELATE() != null) {
			return new BoundRequest<>(request.getGET_MAPTIP_RELATE(), resolveHandler(MaptipRelateHandler.class));

		} else if (request.getSET_GUIMODULE_CLOSE() != null) {
			// Same application context lookup as logout, here for closing a GUI module.
			return new BoundRequest<>(request.getSET_GUIMODULE_CLOSE(), InjectorHolder.getInjector().getInstance(ApplicationContextProvider.class).getApplicationContext().getBean(HandlerGuiModuleClose.class));

		} else if (request.getSPATIALANALYSIS_GET_FIELDS() != null) {
			return new BoundRequest<>(request.getSPATIALANALYSIS_GET_FIELDS(), resolveHandler(SpatialAnalysisFieldsController.class));

		} else if (request.getGET_SPATIALANALYSIS() != null) {
			return new BoundRequest<>(request.getGET_SPATIALANALYSIS(), resolveHandler(SpatialAnalysisController.class));

		} else if (request.getEDIT_COPYFROMM_FEATURE() != null) {
			return new BoundRequest<>(request.getEDIT_COPYFROMM_FEATURE(), resolveHandler(CopyFromMValuesEdit.class));

		} else if (request.getGET_FEATURE_GEOMETRIES() != null) {
			return new BoundRequest<>(request.getGET_FEATURE_GEOMETRIES(), resolveHandler(FeatureGeometriesController.class));

		} else if (request.getGET_MAGNIFY_IMAGE() != null) {
			// Magnify images come from the controller factory, like overlay images near the top of
			// the chain.
			return new BoundRequest<>(request.getGET_MAGNIFY_IMAGE(), getControllerFactory().getMagnifyImageHandler().get());

		} else if (request.getGET_TOC_LAYER_EXTENT() != null) {
			return new BoundRequest<>(request.getGET_TOC_LAYER_EXTENT(), resolveHandler(GetTocLayerExtentProcessor.class));

		} else if (request.getGEOOFFICE_CREATE_FOLDER() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_CREATE_FOLDER(), resolveHandler(CreateFolderController.class));

		} else if (request.getGEOOFFICE_SAVE_BEV_GST_PRODUCT() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_SAVE_BEV_GST_PRODUCT(), resolveHandler(SaveGstProductController.class));

		} else if (request.getGEOOFFICE_SAVE_BEV_POS_PRODUCT() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_SAVE_BEV_POS_PRODUCT(), resolveHandler(SaveBevPosProductController.class));

		} else if (request.getGEOOFFICE_SAVE_BMJ_GST_PRODUCT() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_SAVE_BMJ_GST_PRODUCT(), resolveHandler(SaveBmjGstProductController.class));

		} else if (request.getGEOOFFICE_SAVE_BMJ_EZ_PRODUCT() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_SAVE_BMJ_EZ_PRODUCT(), resolveHandler(SaveBmjEzProductController.class));

		} else if (request.getGEOOFFICE_GET_FOLDER_OBJECTS() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_GET_FOLDER_OBJECTS(), resolveHandler(GetFolderObjectsController.class));

		} else if (request.getGEOOFFICE_GET_UPLOAD_DATA() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_GET_UPLOAD_DATA(), resolveHandler(UploadDataController.class));

		} else if (request.getGEOOFFICE_EXPAND_SHP_PACKAGE() != null) {
			return new BoundRequest<>(request.getGEOOFFICE_EXPAND_SHP_PACKAGE(), resolveHandler(ExpandShpPackageController.class));

		} else if (request.getGET_INIT_RELATETREE() != null) {
			return new BoundRequest<>(request.getGET_INIT_RELATETREE(), resolveHandler(InitRelateTreeController.class));

		} else if (request.getGET_DRAWING_INFO() != null) {
			return new BoundRequest<>(request.getGET_DRAWING_INFO(), resolveHandler(DrawingInfoController.class));

		} else {
			// This is the fallback, reached only when no earlier part is set. A CLIENTQUIT part is
			// bound normally. If it is null too, a warning is logged and ClientQuitHandler is
			// still bound, with a null request. So an empty or unknown envelope always ends in the
			// quit handler and never in an exception from this method.
			if (null == request.getCLIENTQUIT()) {
				// The whole envelope is written through its toString, so the log shows whatever
				// that method renders.
				Logs.CONTROLLER.warn(String.format("Unsupported request %s. Current session is being expired!", request));
			}
			return new BoundRequest<>(request.getCLIENTQUIT(), resolveHandler(ClientQuitHandler.class));

		}
	}

	/**
	 * Create extcall processor from {@link ClientControllerFactory}.
	 * 
	 * @return processor
	 */
	public static AbstractRequestHandler<GET_EXTCALL_RESULTS_Client> createExtCallResultsHandler() {
		// Looks up ClientControllerFactory in the injector and calls get() on its extcall results
		// supplier. A ProvisionException from this lookup is not translated the way resolveHandler
		// translates it.
		return InjectorHolder.getInjector().getInstance(ClientControllerFactory.class).getExtCallResultsHandler().get();
	}

	/**
	 * Protected and static, so subclasses can reuse the same mapping. The subaction is compared by
	 * identity, which is exact for enum constants. A null or any other subaction fails every
	 * comparison and reaches the throw. For example, a GET_RESULTS subaction passed here would be
	 * rejected.
	 */
	protected static AbstractRequestHandler<NETTRACE_GET_FLAG_OR_BARRIER_Client> createNettraceHandler(Subaction_List subaction) {
		if (subaction == Subaction_List.NETTRACE___RESET) {
			return resolveHandler(NettraceResetHandler.class);
		} else if (subaction == Subaction_List.NETTRACE___FLAG) {
			return resolveHandler(NettraceFlagHandler.class);
		} else if (subaction == Subaction_List.NETTRACE___BARRIER) {
			return resolveHandler(NettraceBarrierHandler.class);
		} else {
			// The message lists the three accepted subactions, so a client error shows what would
			// have been valid.
			throw UncheckedException.ns(String.format("Supported subactions only: %s, %s, %s.", Subaction_List.NETTRACE___FLAG, Subaction_List.NETTRACE___BARRIER, Subaction_List.NETTRACE___RESET));
		}
	}

	/**
	 * Switching on a null enum throws NullPointerException in Java, so a GET_RESULTS part without
	 * a subaction fails before any case is reached. Cases without a return fall through to the
	 * next label, which is how several subactions share one handler.
	 */
	private static AbstractRequestHandler<GET_RESULTS_Client> createGetResultsHandler(Request request) {
		Subaction_List subaction = request.getSubaction();
		switch (subaction) {
		// Reduce, from maptip, suggested, relate info, and the multi add, pan and zoom subactions
		// all go to ResultsTransferHandler.
		case GET___RESULTS___REDUCE:
		case GET___RESULTS___FROM___MAPTIP:
		case GET___RESULTS___SUGGESTED:
		case GET___RESULTS___RELATE___INFO:
		case MULTI___ADD:
		case MULTI___PAN:
		case MULTI___ZOOM:
			return resolveHandler(ResultsTransferHandler.class);

		// Identify and spatial queries both go to LayerResultsController.
		case GET___RESULTS___IDENTIFY:
		case GET___RESULTS___SPATIAL:
			return resolveHandler(LayerResultsController.class);

		case GET___RESULTS___ATTRIBUTIVE:
		case GET___RESULTS___SUGGESTION:
		case GET___RESULTS___QUERYBUILDER:
		case GET___RESULTS___QUERYBUILDER___FILTER:
		case GET___RESULTS___FILTER:
			// The cast holds for the only call in this class, which passes the GET_RESULTS part.
			// Any other Request subtype would throw ClassCastException here.
			GET_RESULTS_Client getResultClient = (GET_RESULTS_Client) request;
			// equals is called on the literal, so a null stored query id compares false and goes
			// to GetResultsController instead of throwing. Any id other than this exact string
			// also goes there. Only this one value switches these five attributive subactions to
			// FullTextController.
			if ("-9000000002".equals(getResultClient.getStored_Query_Id())) {
				// Attributive full text search
				return resolveHandler(FullTextController.class);
			} else {
				return resolveHandler(GetResultsController.class);
			}

		case GET___RESULTS___RELATES:
			return resolveHandler(RelatedResultsController.class);

		case GET___RESULTS___RELATE___NODES:
			return resolveHandler(RelateBrowserFilterController.class);

		// Relate, relate browser and relate names share RelateBrowserController, while relate
		// nodes use the filter variant above.
		case GET___RESULTS___RELATE:
		case GET___RESULTS___RELATEBROWSER:
		case GET___RESULTS___RELATENAMES:
			return resolveHandler(RelateBrowserController.class);

		case GET___RESULTS___GP:
			return resolveHandler(ExtCallResultsController.class);

		default:
			// Any subaction not listed, including ones valid for other request kinds, ends here
			// with the subaction appended to the message.
			throw ThrowableUtil.newUncheckedException("invalid GET_RESULTS subaction:" + subaction, null);
		}
	}

	/**
	 * Used only for GET_QUERY_FULL_TEXT after the search request has been built. A request with a
	 * subaction always goes to FullTextController. Without one, the current group project's
	 * identifier prefix is stripped from the subindex id. GetResultsController is chosen only when
	 * the raw subindex is not an authorized one and a detailed result is shown for the stripped
	 * id. For example, an authorized subindex yields FullTextController whatever the display
	 * setting.
	 */
	private static AbstractRequestHandler<GET_RESULTS_Client> createGetResultsQueryHandler(GET_RESULTS_Client request) {
		if (FtsUtils.hasNoSubaction(request)) {
			// w/o subaction it will be decided upon if we deal with fulltext from toolbar query or detailed fulltext from search window
			String shownIndexLayerId = FtsStrings.stripPrefix(request.getSubindex_Id(), GroupProjectSession.getCurrent().getGroupProject().getIdentifier());
			if (!FtsUtils.isAuthorizedSubindex(request.getSubindex_Id()) && FtsUtils.isDetailedResultShown(shownIndexLayerId)) {
				// Attributive full text search
				return resolveHandler(GetResultsController.class);
			} else {
				return resolveHandler(FullTextController.class);
			}
		}
		// In other cases default fulltext behavior is as expected
		return resolveHandler(FullTextController.class);
	}

	/**
	 * Package-private and static. A request detected as coming from the admin GUI gets
	 * ChangePasswordAction. Every other request, including one that is not detected as admin, gets
	 * ChangeUserPasswordAction.
	 */
	static AbstractRequestHandler<CHANGE_PASSWORD_Client> createChangePasswordHandler(IHttpRequestWrapper requestWrapper) {
		if (GuiDetector.isAdminRequest(requestWrapper)) {
			return resolveHandler(ChangePasswordAction.class);
		} else {
			return resolveHandler(ChangeUserPasswordAction.class);
		}
	}

	/**
	 * The type parameters tie the handler class to its request type, so callers get the concrete
	 * handler type without casts. The injector is fetched from InjectorHolder on every call. Only
	 * ProvisionException is caught; any other runtime exception from getInstance passes through
	 * unchanged.
	 */
	private static <R extends Request, T extends AbstractRequestHandler<R>> T resolveHandler(Class<T> clazz) {
		try {
			return InjectorHolder.getInjector().getInstance(clazz);
		} catch (ProvisionException e) {
			// The helper returns the exception and this line throws it, so the method needs no
			// return statement after the catch.
			throw unwrapProvisionException(e);
		}
	}

	private static UncheckedException unwrapProvisionException(ProvisionException e) {
		// Only the direct cause is checked. If the handler's own construction raised an
		// UncheckedException, that exception reaches callers as is. Any other cause, or a missing
		// cause, leads to converting the whole ProvisionException with ThrowableUtil.
		if (e.getCause() instanceof UncheckedException) {
			return (UncheckedException) e.getCause();
		}
		return ThrowableUtil.toUncheckedException(e);
	}

	/**
	 * @param clazz
	 *            class of the controller
	 * @return controller instance
	 */
	public static <R extends Request, T extends AbstractRequestHandler<R>> T getHandler(Class<T> clazz) {
		// Public entry to the same injector lookup and ProvisionException translation that the
		// dispatch chain uses, for code that needs a handler outside createProcessor.
		return resolveHandler(clazz);
	}

}
