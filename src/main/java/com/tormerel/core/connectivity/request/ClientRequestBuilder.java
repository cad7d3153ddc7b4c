/*
 * Turns a parsed client parameter list into one REQ_Client message bean for the server.
 * createRequest reads the request id and the server action name from the first two parameters and
 * maps the name to an EServerAction constant. A single switch then dispatches to a per-action
 * builder, factory or mapper that fills the matching sub-request slot. Several upload and REST
 * actions go through small attach helpers that put the same bean into both its typed slot and the
 * multipart slot. Every call that does not throw writes the action name into the thread's log
 * context and ends by setting the timeout looked up for the action.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_UPLOADED_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CLUSTER_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.ObjectFactory;
import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_CLEAREDIT_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_CLEAR_SELECTION_BUFFER_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_EDIT_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOTAGGEDIMAGES_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_LICENSE_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.edit.assign.AssignRequestFactory;
import com.tormerel.core.connectivity.edit.browse.BrowseRequests;
import com.tormerel.core.connectivity.edit.cancel.CancelRequestFactory;
import com.tormerel.core.connectivity.edit.copy.CopyFromMRequestFactory;
import com.tormerel.core.connectivity.edit.copy.CopyFromRequestFactory;
import com.tormerel.core.connectivity.edit.copy.CopyFromTemplateRequestFactory;
import com.tormerel.core.connectivity.edit.copy.CopyRequestFactory;
import com.tormerel.core.connectivity.edit.copyfromlayers.CopyFromLayersRequests;
import com.tormerel.core.connectivity.edit.create.CreateRequestFactory;
import com.tormerel.core.connectivity.edit.cutmp.CutMpRequestFactory;
import com.tormerel.core.connectivity.edit.delete.DeleteRequestFactory;
import com.tormerel.core.connectivity.edit.editfeature.EditFeatureRequests;
import com.tormerel.core.connectivity.edit.explodemp.ExplodeMpRequestFactory;
import com.tormerel.core.connectivity.externalcall.edit.ExtEditBuilder;
import com.tormerel.core.connectivity.externalcall.edit.ExtValuesRequestFactory;
import com.tormerel.core.connectivity.editrequests.CopyFromFeatureRequests;
import com.tormerel.core.connectivity.editrequests.FeatureMValuesRequests;
import com.tormerel.core.connectivity.editrequests.FeaturesRequests;
import com.tormerel.core.connectivity.editrequests.LayerFeatureMValuesRequests;
import com.tormerel.core.connectivity.editrequests.LayerFeaturesMValuesRequests;
import com.tormerel.core.connectivity.editrequests.LayerFeaturesTemplateRequests;
import com.tormerel.core.connectivity.editrequests.LayerTemplateFeatureRequests;
import com.tormerel.core.connectivity.edit.merge.MergeRequests;
import com.tormerel.core.connectivity.edit.split.SplitRequests;
import com.tormerel.core.connectivity.edit.upload.UploadEditRequests;
import com.tormerel.core.connectivity.nettrace.NetTraceFlagRequests;
import com.tormerel.core.connectivity.nettrace.NetTraceRunRequests;
import com.tormerel.core.connectivity.geooffice.CreateFolderRequests;
import com.tormerel.core.connectivity.geooffice.ExpandShpRequests;
import com.tormerel.core.connectivity.geooffice.GetFolderObjectsRequests;
import com.tormerel.core.connectivity.geooffice.GetUploadDataRequests;
import com.tormerel.core.connectivity.save.bev.SaveBevGstProductRequest;
import com.tormerel.core.connectivity.save.bev.SaveBevPosProductRequest;
import com.tormerel.core.connectivity.save.bmj.SaveBmjEzProductRequest;
import com.tormerel.core.connectivity.save.bmj.SaveBmjGstProductRequest;
import com.tormerel.core.connectivity.image.GetImageRequest;
import com.tormerel.core.connectivity.image.MagnifyImageRequest;
import com.tormerel.core.connectivity.image.OverlayImageRequest;
import com.tormerel.core.connectivity.image.OverviewImageRequest;
import com.tormerel.core.connectivity.image.TileRequest;
import com.tormerel.core.connectivity.label.LabelFeaturesLineRequest;
import com.tormerel.core.connectivity.label.LabelFeaturesPointRequest;
import com.tormerel.core.connectivity.label.LabelFeaturesRequest;
import com.tormerel.core.connectivity.label.LabelStylesRequest;
import com.tormerel.core.connectivity.printing.EsriPrintMapper;
import com.tormerel.core.connectivity.printing.EsriPrintProjectionGeomMapper;
import com.tormerel.core.connectivity.printing.IndexEnvelopesMapper;
import com.tormerel.core.connectivity.printing.PrintIndexEnvelopeMapper;
import com.tormerel.core.connectivity.printing.PrintMapper;
import com.tormerel.core.connectivity.printing.PrintProjectionGeomMapper;
import com.tormerel.core.connectivity.query.GetValuesRequestMapper;
import com.tormerel.core.connectivity.query.SetUserQueryRequestMapper;
import com.tormerel.core.connectivity.query.parse.QueryGeometriesBuilder;
import com.tormerel.core.connectivity.query.parse.QueryResultBuilder;
import com.tormerel.core.connectivity.request.nettrace.FlagOrBarrierRequestBuilder;
import com.tormerel.core.connectivity.request.nettrace.FlagsAndBarriersRequestBuilder;
import com.tormerel.core.connectivity.request.nettrace.RunAnalysisRequestBuilder;
import com.tormerel.core.connectivity.request.nettrace.SnapProfilesRequestBuilder;
import com.tormerel.core.connectivity.request.nettrace.ZoomToFlagsAndBarriersRequestBuilder;
import com.tormerel.core.connectivity.request.neighbour.NeighbourGeoRequestBuilder;
import com.tormerel.core.connectivity.request.neighbour.NeighbourResultsRequestBuilder;
import com.tormerel.core.connectivity.request.catalog.CatalogSearchRequestBuilder;
import com.tormerel.core.connectivity.request.customtool.CustomToolResultsBuilder;
import com.tormerel.core.connectivity.request.customtool.IdentifyRequestBuilder;
import com.tormerel.core.connectivity.request.customtool.ToolStateBuilder;
import com.tormerel.core.connectivity.request.output.EpaperRequestBuilder;
import com.tormerel.core.connectivity.request.output.ExportRequestBuilder;
import com.tormerel.core.connectivity.request.output.ExtractRequestBuilder;
import com.tormerel.core.connectivity.request.rest.RestRequestBuilder;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.connectivity.saveas.SaveAsWebmapRequestFactory;
import com.tormerel.core.connectivity.request.savestate.SaveStateBuilder;
import com.tormerel.core.connectivity.request.statistics.StatisticsBuilder;
import com.tormerel.core.connectivity.upload.GeodataRequestFactory;
import com.tormerel.core.connectivity.upload.GeoprocessingRequestFactory;
import com.tormerel.core.connectivity.upload.GeotaggedImagesRequestFactory;
import com.tormerel.core.connectivity.upload.LicenseRequestFactory;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.base.ClientControllerFactory;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Level;

/**
 * Class for creation of specific client requests
 */
class ClientRequestBuilder implements ControllerFactoryAccess {

    /**
     * Private, so the class is used only through its static methods, and no instance is created
     * anywhere in the shown code.
     */
    private ClientRequestBuilder() {
    }

    /**
     * Builds the complete request for one client call. The params list must hold the request id at
     * index 0 and the server action name at index 1. The same list object, including those two
     * entries, is then passed to whichever builder the action selects, so each builder reads its
     * own parameters from it. httpRequest is consulted only for GET_RESULTS and GET_REST. An
     * unknown action name ends in an IllegalArgumentException. A known action without a case below
     * yields a request that carries only the id and the timeout.
     */
    static REQ_Client createRequest(IHttpRequestWrapper httpRequest, ParameterList params) {

        // A fresh bean is created for every call. The switch below sets one slot on it, two for
        // multipart actions or none for the default branch, and leaves all others unset.
        REQ_Client req = new REQ_Client();

        // Positions are fixed: whatever parameter sits at index 0 is taken as the request id,
        // whatever its name. The name is checked only below, and only when trace logging is on.
        NvParameter requestId = params.get(0);
        req.setId_Req(requestId.getValue());
        // Index 1 holds the action name, for example a value of "GET_TILE" selects the GET_TILE
        // case further down.
        NvParameter serverAction = params.get(1);

        // The name checks run only when CLIENT trace logging is enabled. Otherwise the parameter
        // names are not looked at here, and both values are still read purely by position.
        if (Logs.CLIENT.isTraceEnabled()) {
            RequestParser.checkName(requestId, "request_id");
            RequestParser.checkName(serverAction, "serveraction");
        }

        // The variable stays null only on the path where valueOf failed, and that path always ends
        // in an exception from rejectUnsupportedAction. So the dereference after the try block
        // never sees null.
        EServerAction actionEnum = null;
        try {
            // might throw IllegalArgumentException if the server action won't
            // match any existing server action
            actionEnum = EServerAction.valueOf(serverAction.getValue());
        } catch (IllegalArgumentException e) {
            // The original exception goes to ErrorUtil.handleThrowable before the call below
            // throws a new exception whose message names the rejected action.
            ErrorUtil.handleThrowable(e);
            // Always throws. The lookup is an exact, case-sensitive match on constant names, so
            // "get_tile" or "GET_TILE " with a trailing space is rejected just like an unknown
            // name.
            rejectUnsupportedAction(serverAction.getValue());
        }
        // Stores the resolved constant name under the ACTION key of the thread's log context.
        // Because the lookup is exact, this is the same text as the raw parameter value.
        LogContext.setValue(LogContextKey.ACTION, actionEnum.name());

        // Used only for actions whose client beans take nothing from params, such as CLIENTQUIT or
        // GET_SYSTEM. The other actions get their beans from dedicated builders, small factories
        // at the end of this class, or direct construction.
        ObjectFactory clientFactory = new ObjectFactory();

        // Each case puts the built bean into the slot of the same name on the request, except
        // where noted below. Nothing in this method checks any parameter beyond the first two;
        // that is left to the code each case calls.
        switch (actionEnum) {

        // Parameterless action: the bean comes from the object factory and carries no data from
        // params.
        case CLIENTQUIT:
            req.setCLIENTQUIT(clientFactory.createCLIENTQUIT_Client());
            break;
        case GET_LOGOUT:
            req.setGET_LOGOUT(clientFactory.createGET_LOGOUT_Client());
            break;

        // The singular and plural create actions use separate factory methods and fill separate
        // slots.
        case EDIT_CREATE_FEATURE:
            req.setEDIT_CREATE_FEATURE(CreateRequestFactory
                    .buildCreateRequest(params));
            break;
        case EDIT_CREATE_FEATURES:
            req.setEDIT_CREATE_FEATURES(CreateRequestFactory
                    .buildCreateRequests(params));
            break;

        case EDIT_CANCEL:
            req.setEDIT_CANCEL(CancelRequestFactory.buildRequest(params));
            break;
        case EDIT_DELETE_FEATURE:
            req.setEDIT_DELETE_FEATURE(DeleteRequestFactory.buildRequest(params));
            break;
        case EDIT_ASSIGN_FEATURE:
            req.setEDIT_ASSIGN_FEATURE(AssignRequestFactory.buildRequest(params));
            break;
        case EDIT_EDIT_FEATURE:
            req.setEDIT_EDIT_FEATURE(EditFeatureRequests
                    .createEditFeatureClient(params));
            break;
        // Editing by M value shares both the builder and the EDIT_EDIT_FEATURE slot with plain
        // editing, so the two actions cannot be told apart by slot alone. Only the timeout lookup
        // after the switch still uses the EDITBYM constant.
        case EDIT_EDITBYM_FEATURE:
            req.setEDIT_EDIT_FEATURE(EditFeatureRequests
                    .createEditFeatureClient(params));
            break;
        case EDIT_COPY_FEATURE:
            req.setEDIT_COPY_FEATURE(CopyRequestFactory.buildRequest(params));
            break;
        case EDIT_SPLIT_FEATURE:
            req.setEDIT_SPLIT_FEATURE(SplitRequests
                    .createSplitFeatureClient(params));
            break;
        case EDIT_CUT_MP_FEATURE:
            req.setEDIT_CUT_MP_FEATURE(CutMpRequestFactory.buildRequest(params));
            break;

        // The get-features family has one builder class per variant, and the layer variants with
        // templates and with M values each fill their own slot.
        case EDIT_GET_FEATURES:
            req.setEDIT_GET_FEATURES(FeaturesRequests.buildFromParameters(params));
            break;
        case EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES:
            req.setEDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES(LayerFeaturesTemplateRequests
                    .buildFromParameters(params));
            break;
        case EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES:
            req.setEDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES(LayerFeaturesMValuesRequests
                    .buildFromParameters(params));
            break;

        case EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES:
            req.setEDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES(LayerTemplateFeatureRequests
                    .buildFromParameters(params));
            break;
        case EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES:
            req.setEDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES(LayerFeatureMValuesRequests
                    .buildFromParameters(params));
            break;
        case EDIT_GET_FEATURE_WITH_M_VALUES:
            req.setEDIT_GET_FEATURE_WITH_M_VALUES(FeatureMValuesRequests
                    .buildFromParameters(params));
            break;

        // Not the same as the EDIT_COPYFROM_FEATURE case further down, which uses a different
        // factory and a different slot.
        case EDIT_GET_COPYFROMFEATURE:
            req.setEDIT_GET_COPYFROMFEATURE(CopyFromFeatureRequests
                    .buildCopyFromRequest(params));
            break;

        case EDIT_GET_COPYFROMLAYERS:
            req.setEDIT_GET_COPYFROMLAYERS(CopyFromLayersRequests
                    .createCopyFromLayersClient(params));
            break;
        case EDIT_GET_FIELDS:
            req.setEDIT_GET_FIELDS(BrowseRequests.createFieldsClient(params));
            break;
        case EDIT_GET_VALUES:
            req.setEDIT_GET_VALUES(BrowseRequests.createValuesClient(params));
            break;

        // Preview and commit merges for single and multipart features use four separate methods on
        // MergeRequests, one per slot.
        case EDIT_MERGE_PREVIEW:
            req.setEDIT_MERGE_PREVIEW(MergeRequests.createPreviewClient(params));
            break;
        case EDIT_MERGE_MP_PREVIEW:
            req.setEDIT_MERGE_MP_PREVIEW(MergeRequests.createMpPreviewClient(params));
            break;
        case EDIT_MERGE_FEATURE:
            req.setEDIT_MERGE_FEATURE(MergeRequests.createFeatureClient(params));
            break;
        case EDIT_MERGE_MP_FEATURE:
            req.setEDIT_MERGE_MP_FEATURE(MergeRequests.createMpFeatureClient(params));
            break;
        case EDIT_EXPLODE_MP_FEATURE:
            req.setEDIT_EXPLODE_MP_FEATURE(ExplodeMpRequestFactory
                    .buildRequest(params));
            break;
        // The lone semicolon is an empty statement with no break. This case therefore falls
        // through and is built exactly like EDIT_COPYFROM_FEATURES.
        case EDIT_COPYFROM_FEATURE:
            ;
        // Both copy-from actions end up in the single EDIT_COPYFROM_FEATURE slot.
        case EDIT_COPYFROM_FEATURES:
            req.setEDIT_COPYFROM_FEATURE(CopyFromRequestFactory
                    .buildRequest(params));
            break;
        case EDIT_COPYFROMTEMPLATE_FEATURE:
            req.setEDIT_COPYFROMTEMPLATE_FEATURE(CopyFromTemplateRequestFactory
                    .buildRequest(params));
            break;
        case EDIT_COPYFROMM_FEATURE:
            req.setEDIT_COPYFROMM_FEATURE(CopyFromMRequestFactory
                    .buildRequest(params));
            break;

        // Goes through a helper because the bean must also be set as the request's multipart part.
        case EDIT_GET_UPLOADED_GEOMETRY:
            attachEditUploadedGeometry(params, req);
            break;
        // There are two net-trace families. The GEONIS_ prefixed actions use the nettrace request
        // classes; the others use the request builders from the nettrace subpackage.
        case GEONIS_NETTRACE_GET_FLAG:
            req.setGEONIS_NETTRACE_GET_FLAG(NetTraceFlagRequests
                    .createGetFlagClient(params));
            break;
        case GEONIS_NETTRACE_RUN_ANALYSIS:
            req.setGEONIS_NETTRACE_RUN_ANALYSIS(NetTraceRunRequests
                    .createRunAnalysisClient(params));
            break;
        case NETTRACE_GET_FLAG_OR_BARRIER:
            req.setNETTRACE_GET_FLAG_OR_BARRIER(FlagOrBarrierRequestBuilder
                    .build(params));
            break;
        case NETTRACE_GET_FLAGS_AND_BARRIERS:
            req.setNETTRACE_GET_FLAGS_AND_BARRIERS(FlagsAndBarriersRequestBuilder
                    .build(params));
            break;
        case NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS:
            req.setNETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS(ZoomToFlagsAndBarriersRequestBuilder
                    .build(params));
            break;
        case NETTRACE_GET_SNAP_PROFILES:
            req.setNETTRACE_GET_SNAP_PROFILES(SnapProfilesRequestBuilder
                    .build(params));
            break;
        case NETTRACE_RUN_ANALYSIS:
            req.setNETTRACE_RUN_ANALYSIS(RunAnalysisRequestBuilder.build(params));
            break;

        case GET_ADD_AGSSOAP:
            req.setGET_ADD_AGSSOAP(AgsSoapAddBuilder.build(params));
            break;
        case GET_ADD_AGSREST:
            req.setGET_ADD_AGSREST(AgsRestAddBuilder.build(params));
            break;
        case GET_ADD_WMS:
            req.setGET_ADD_WMS(WmsAddBuilder.build(params));
            break;
        case GET_ADD_WMS_IDENTIFY:
            req.setGET_ADD_WMS_IDENTIFY(WmsIdentifyBuilder.build(params));
            break;
        case GET_BUFFER_RESULTS:
            req.setGET_BUFFER_RESULTS(BufferResultsBuilder.build(params));
            break;
        case GET_BUFFER_RESULTS_MULTILAYER_FILTERED:
            req.setGET_BUFFER_RESULTS_MULTILAYER_FILTERED(BufferResultsMultilayerFilteredBuilder
                    .build(params));
            break;
        case GET_NEIGHBOUR_RESULTS:
            req.setGET_NEIGHBOUR_RESULTS(NeighbourResultsRequestBuilder
                    .build(params));
            break;
        case GET_NEIGHBOUR_RESULTS_GEO:
            req.setGET_NEIGHBOUR_RESULTS_GEO(NeighbourGeoRequestBuilder
                    .build(params));
            break;
        case GET_CATALOG_SEARCH:
            req.setGET_CATALOG_SEARCH(CatalogSearchRequestBuilder.build(params));
            break;
        // Another parameterless action, so anything in params after the id and the action is
        // ignored here.
        case GET_CLIENT_INFO:
            req.setGET_CLIENT_INFO(clientFactory.createGET_CLIENT_INFO_Client());
            break;
        case GET_DISPLAY_RESULTS:
            req.setGET_DISPLAY_RESULTS(DisplayResultsMapper.toDisplayResults(params));
            break;
        case GET_EXPORT:
            req.setGET_EXPORT(ExportRequestBuilder.build(params));
            break;
        case GET_EXTAPP_URL:
            req.setGET_EXTAPP_URL(ExtAppUrlBuilder.build(params));
            break;
        // The results builder is created for each request rather than called statically, so any
        // state it holds exists only for this call.
        case GET_EXTCALL_RESULTS:
            req.setGET_EXTCALL_RESULTS(new ExtcallResultsBuilder()
                    .findBufferReturnkey(params));
            break;
        case GET_EXTEDIT:
            req.setGET_EXTEDIT(ExtEditBuilder.buildFromParams(params));
            break;
        case GET_CUSTOMTOOL_RESULTS:
            req.setGET_CUSTOMTOOL_RESULTS(CustomToolResultsBuilder.build(params));
            break;
        case GET_GUICOMPONENT:
            req.setGET_GUICOMPONENT(GuiComponentMapper.toGuiComponent(params));
            break;
        case GET_IMAGE:
            req.setGET_IMAGE(GetImageRequest.buildGetImage(params));
            break;
        case GET_SERVICE_COLLECTION:
            req.setGET_SERVICE_COLLECTION(ServiceCollectionRequestBuilder
                    .build(params));
            break;
        // Uses the package-visible createInitClient factory below instead of the object factory,
        // so other classes in the package can create the same empty bean.
        case GET_INIT:
            req.setGET_INIT(createInitClient());
            break;
        case GET_JDBC:
            req.setGET_JDBC(clientFactory.createGET_JDBC_Client());
            break;
        case GET_JDBC_METADATA:
            req.setGET_JDBC_METADATA(JdbcMetadataBuilder.build(params));
            break;
        case GET_LOGS:
            req.setGET_LOGS(LogsBuilder.build(params));
            break;
        case GET_MAP_EXPORT:
            req.setGET_MAP_EXPORT(MapExportRequestFactory.buildMapExport(params));
            break;
        case GET_MAP_SERVICES:
            req.setGET_MAP_SERVICES(clientFactory.createGET_MAP_SERVICES_Client());
            break;
        case GET_MANAGE_BOOKMARK:
            req.setGET_MANAGE_BOOKMARK(ManageBookmarkRequestBuilder
                    .build(params));
            break;
        case GET_FTS_ADMIN:
            req.setGET_FTS_ADMIN(FtsAdminMapper.toFtsAdmin(params));
            break;
        case GET_TLS_ADMIN:
            req.setGET_TLS_ADMIN(TlsAdminMapper.toTlsAdmin(params));
            break;
        case GET_MAPTIP:
            req.setGET_MAPTIP(MapTipRequestFactory.buildMapTip(params));
            break;
        case GET_METAINFO_BY_ID:
            req.setGET_METAINFO_BY_ID(MetaInfoRequestFactory
                    .buildMetaInfoById(params));
            break;
        case GET_OVERLAY_IMAGE:
            req.setGET_OVERLAY_IMAGE(OverlayImageRequest.buildOverlayImage(params));
            break;
        case GET_OVERVIEW_IMAGE:
            req.setGET_OVERVIEW_IMAGE(OverviewImageRequest
                    .buildOverviewImage(params));
            break;
        // Print and ESRI print each have their own mapper. Index envelopes use yet other mappers:
        // PrintIndexEnvelopeMapper.parseEnvelopes for plain print and IndexEnvelopesMapper.create
        // for ESRI print.
        case GET_PRINT:
            req.setGET_PRINT(PrintMapper.create(params));
            break;
        case GET_PRINT_INDEXENVELOPES:
            req.setGET_PRINT_INDEXENVELOPES(PrintIndexEnvelopeMapper
                    .parseEnvelopes(params));
            break;
        case GET_ESRI_PRINT_INDEXENVELOPES:
            req.setGET_ESRI_PRINT_INDEXENVELOPES(IndexEnvelopesMapper
                    .create(params));
            break;
        case GET_PROJECT_INIT_DETAILS:
            req.setGET_PROJECT_INIT_DETAILS(ProjectInitRequestFactory
                    .buildProjectInitDetails(params));
            break;
        case GET_QUERY_FULL_TEXT:
            req.setGET_QUERY_FULL_TEXT(FullTextQueryBuilder.build(params));
            break;
        case GET_EPAPER:
            req.setGET_EPAPER(EpaperRequestBuilder.build(params));
            break;
        case GET_EXTRACT:
            req.setGET_EXTRACT(ExtractRequestBuilder.build(params));
            break;
        case GET_QUERYRESULT:
            req.setGET_QUERYRESULT(QueryResultBuilder.buildQueryResult(params));
            break;
        case GET_RASTERINFO:
            req.setGET_RASTERINFO(RasterInfoRequestFactory.buildRasterInfo(params));
            break;
        case SET_RASTERCHOICE:
            req.setSET_RASTERCHOICE(RasterChoiceBuilder.build(params));
            break;
        case SET_THEMATIC_STYLE:
            req.setSET_THEMATIC_STYLE(ThematicStyleBuilder.build(params));
            break;
        case GET_REMOVE_AGSSOAP:
            req.setGET_REMOVE_AGSSOAP(RemoveAgsSoapRequestFactory
                    .buildRemoveAgsSoap(params));
            break;
        case GET_REMOVE_AGSREST:
            req.setGET_REMOVE_AGSREST(RemoveAgsRestRequestFactory
                    .buildRemoveAgsRest(params));
            break;
        case GET_REMOVE_WMS:
            req.setGET_REMOVE_WMS(RemoveWmsRequestFactory.buildRemoveWms(params));
            break;
        case GET_REMOVE_LAYER:
            req.setGET_REMOVE_LAYER(RemoveLayerRequestFactory
                    .buildRemoveLayer(params));
            break;
        case GET_REPMODEL:
            req.setGET_REPMODEL(ReportModelRequestFactory
                    .buildReportModel(params));
            break;
        case GET_BASEMAP_MODEL:
            req.setGET_BASEMAP_MODEL(BasemapModelBuilder.build(params));
            break;
        case GET_RESOURCES:
            req.setGET_RESOURCES(ResourcesRequestBuilder.build(params));
            break;
        // Unlike almost every other case, this one needs the HTTP request. The injector supplies
        // the ClientControllerFactory, which returns a connection for this httpRequest, and that
        // connection builds the results from params. This depends on InjectorHolder already
        // holding an injector when the request arrives.
        case GET_RESULTS:
            req.setGET_RESULTS(InjectorHolder.getInjector()
                    .getInstance(ClientControllerFactory.class).getConnection(
                    httpRequest).buildResults(params));
            break;
        case GET_SAVE_PROFILE:
            req.setGET_SAVE_PROFILE(SaveProfileRequestBuilder.build(params));
            break;
        case GET_SAVE_STATE:
            req.setGET_SAVE_STATE(SaveStateBuilder.build(params));
            break;
        case GET_SNAP:
            req.setGET_SNAP(SnapRequestBuilder.build(params));
            break;
        case GET_STATISTICS:
            req.setGET_STATISTICS(StatisticsBuilder.build(params));
            break;
        case GET_SWITCH_DESTINATION:
            req.setGET_SWITCH_DESTINATION((SwitchDestinationRequestBuilder
                    .build(params)));
            break;
        case GET_SYSTEM:
            req.setGET_SYSTEM(clientFactory.createGET_SYSTEM_Client());
            break;
        case GET_TILE:
            req.setGET_TILE(TileRequest.buildTile(params));
            break;
        case GET_USERS:
            req.setGET_USERS(clientFactory.createGET_USERS_Client());
            break;
        case GET_VALUES:
            req.setGET_VALUES(GetValuesRequestMapper.buildGetValuesRequest(params));
            break;
        case GET_VERSIONS:
            req.setGET_VERSIONS(clientFactory.createGET_VERSIONS_Client());
            break;
        case GET_WFS_METADATA:
            req.setGET_WFS_METADATA(WfsMetadataRequestBuilder.build(params));
            break;
        case GET_WMS_PROJECTIONS:
            req.setGET_WMS_PROJECTIONS(WmsProjectionsRequestBuilder
                    .build(params));
            break;
        case SET_CLEARSELECTION:
            req.setSET_CLEARSELECTION(ClearSelectionBuilder.build(params));
            break;
        // Built directly with new. Like the GET_CLUSTER_DATA bean below, it takes nothing from
        // params.
        case SET_CLEAR_SELECTION_BUFFER:
            req.setSET_CLEAR_SELECTION_BUFFER(new SET_CLEAR_SELECTION_BUFFER_Client());
            break;
        // Same approach as GET_INIT: an empty bean from a package-visible factory at the end of
        // the class.
        case SET_CLEAREDIT:
            req.setSET_CLEAREDIT(createClearEditClient());
            break;
        case GET_TOC_STATE:
            req.setGET_TOC_STATE(TocStateRequestBuilder.build(params));
            break;
        case GET_TOC_FILTERED:
            req.setGET_TOC_FILTERED(TocFilteredRequestBuilder.build(params));
            break;
        case GET_TOC_LAYER_EXTENT:
            req.setGET_TOC_LAYER_EXTENT(TocLayerExtentRequestBuilder
                    .build(params));
            break;
        case SET_TOC_STATECHANGE:
            req.setSET_TOC_STATECHANGE(TocStateChangeBuilder.build(params));
            break;
        // The three TOF change actions share one mapper, with a separate method for each kind of
        // change.
        case SET_TOF_STATECHANGE:
            req.setSET_TOF_STATECHANGE(TofRequestMapper.toStateChange(params));
            break;
        case SET_TOF_TIMECHANGE:
            req.setSET_TOF_TIMECHANGE(TofRequestMapper.toTimeChange(params));
            break;
        case SET_TOF_RANGECHANGE:
            req.setSET_TOF_RANGECHANGE(TofRequestMapper.toRangeChange(params));
            break;
        case SET_USER_QUERY:
            req.setSET_USER_QUERY(SetUserQueryRequestMapper
                    .buildSetUserQuery(params));
            break;
        case GET_PROJECTION:
            req.setGET_PROJECTION(ProjectionRequestFactory.buildProjection(params));
            break;
        case SET_DEBUG:
            req.setSET_DEBUG(DebugBuilder.build(params));
            break;
        // Multipart upload: attachUploadGeodata fills both the typed slot and the multipart slot.
        case UPLOAD_GEODATA:
            attachUploadGeodata(params, req);
            break;
        case SET_PROJECTION_GEODATA:
            req.setSET_PROJECTION_GEODATA(ProjectionGeodataBuilder
                    .build(params));
            break;
        case SET_KML_TOC:
            req.setSET_KML_TOC(KmlTocBuilder.build(params));
            break;
        // Point labels use the point request builder, GET_MULTIFEATURE_LABELS uses the line
        // builder, and GET_K5_LABEL_FEATURES uses the general one.
        case GET_LABEL_FEATURES:
            req.setGET_LABEL_FEATURES(LabelFeaturesPointRequest
                    .buildLabelFeatures(params));
            break;
        case GET_LABEL_STYLES:
            req.setGET_LABEL_STYLES(LabelStylesRequest.buildLabelStyles(params));
            break;
        case GET_MULTIFEATURE_LABELS:
            req.setGET_MULTIFEATURE_LABELS(LabelFeaturesLineRequest
                    .buildLabelFeatures(params));
            break;
        // Reuses the same LabelStylesRequest builder as GET_LABEL_STYLES; only the target slot
        // differs.
        case GET_MULTIFEATURE_LABEL_STYLES:
            req.setGET_MULTIFEATURE_LABEL_STYLES(LabelStylesRequest
                    .buildLabelStyles(params));
            break;
        case GET_K5_LABEL_FEATURES:
            req.setGET_K5_LABEL_FEATURES(LabelFeaturesRequest
                    .buildLabelFeatures(params));
            break;
        case CHANGE_PASSWORD:
            req.setCHANGE_PASSWORD(ChangePasswordMapper.toChangePassword(params));
            break;
        case GET_GEOPROCESSING:
            req.setGET_GEOPROCESSING(GeoprocessingBuilder.build(params));
            break;
        case SET_INITLOCATION:
            req.setSET_INITLOCATION(InitLocationBuilder.build(params));
            break;
        case GET_CLUSTER_DATA:
            req.setGET_CLUSTER_DATA(new GET_CLUSTER_DATA_Client());
            break;
        // The only attach helper that needs the HTTP request, because whether the REST call is
        // sent as multipart depends on the incoming content type.
        case GET_REST:
            attachRest(httpRequest, params, req);
            break;
        case GET_MULTILANG_LEGEND:
            req.setGET_MULTILANG_LEGEND(MultilangLegendRequestFactory
                    .buildMultilangLegend(params));
            break;
        case GET_CUSTOM_CALL:
            req.setGET_CUSTOM_CALL(CustomCallMapper.toCustomCall(params));
            break;
        case GET_MAPLAYERS:
            req.setGET_MAPLAYERS(MapLayersRequestBuilder.build(params));
            break;
        case GET_MEASURE_3D:
            req.setGET_MEASURE_3D(Measure3dRequestBuilder.build(params));
            break;
        case GET_CUSTOMTOOL_IDENTIFY:
            req.setGET_CUSTOMTOOL_IDENTIFY(IdentifyRequestBuilder
                    .build(params));
            break;
        // These four upload actions use helpers that fill both the typed slot and the multipart
        // slot with the same bean.
        case UPLOAD_EDIT:
            attachUploadEdit(params, req);
            break;
        case UPLOAD_GEOPROCESSING:
            attachUploadGeoprocessing(params, req);
            break;
        case GET_UPLOAD_LICENSE:
            attachUploadLicense(params, req);
            break;
        case UPLOAD_GEOTAGGEDIMAGES:
            attachGeotaggedImages(params, req);
            break;
        case GET_EDIT_EXTVALUES:
            req.setGET_EDIT_EXTVALUES(ExtValuesRequestFactory
                    .createExtValuesRequest(params));
            break;
        case GET_REST_TOKEN:
            req.setGET_REST_TOKEN(RestTokenBuilder.build(params));
            break;
        case GET_ROUTE:
            req.setGET_ROUTE(RouteRequestBuilder.build(params));
            break;
        case GET_ROUTE_STOP:
            req.setGET_ROUTE_STOP(RouteStopRequestBuilder.build(params));
            break;
        case GET_ROUTE_PRINT:
            req.setGET_ROUTE_PRINT(RoutePrintRequestBuilder.build(params));
            break;
        case GET_ESRI_PRINT:
            req.setGET_ESRI_PRINT(EsriPrintMapper.create(params));
            break;
        case GET_PRINT_PROJECTIONGEOM:
            req.setGET_PRINT_PROJECTIONGEOM(PrintProjectionGeomMapper
                    .create(params));
            break;
        case GET_ESRI_PRINT_PROJECTIONGEOM:
            req.setGET_ESRI_PRINT_PROJECTIONGEOM(EsriPrintProjectionGeomMapper
                    .create(params));
            break;
        case GET_TOOL_STATE:
            req.setGET_TOOL_STATE(ToolStateBuilder.build(params));
            break;
        case GET_LEGEND:
            req.setGET_LEGEND(LegendBuilder.build(params));
            break;
        case GET_RESULTSET:
            req.setGET_RESULTSET(ResultSetRequestBuilder.build(params));
            break;
        case GET_ATTACHMENT_INFO:
            req.setGET_ATTACHMENT_INFO(AttachmentInfoBuilder.build(params));
            break;
        case GET_ATTACHMENT:
            req.setGET_ATTACHMENT(AttachmentBuilder.build(params));
            break;
        case GET_TRACKVIEW:
            req.setGET_TRACKVIEW(TrackviewRequestBuilder.build(params));
            break;
        // The slot name differs from the constant: the bean goes into SAVEAS_AGOL_WEBMAP.
        case AGOL_WEBMAP_SAVE:
            req.setSAVEAS_AGOL_WEBMAP(SaveAsWebmapRequestFactory.buildRequest(params));
            break;
        // Same pattern as GET_EXTCALL_RESULTS: a new builder instance per call and the same
        // findBufferReturnkey method name.
        case GET_QUERY_GEOMETRIES:
            req.setGET_QUERY_GEOMETRIES(new QueryGeometriesBuilder()
                    .findBufferReturnkey(params));
            break;
        case GET_CREATE_RESULT:
            req.setGET_CREATE_RESULT(CreateResultBuilder.build(params));
            break;
        case GET_MAPTIP_RELATE:
            req.setGET_MAPTIP_RELATE(MapTipRelateRequestFactory
                    .buildMapTipRelate(params));
            break;
        case SET_GUIMODULE_CLOSE:
            req.setSET_GUIMODULE_CLOSE(GuiModuleCloseBuilder.build(params));
            break;
        case SPATIALANALYSIS_GET_FIELDS:
            req.setSPATIALANALYSIS_GET_FIELDS(SpatialAnalysisMapper
                    .toSpatialAnalysisFields(params));
            break;
        case GET_SPATIALANALYSIS:
            req.setGET_SPATIALANALYSIS(SpatialAnalysisRequestBuilder
                    .build(params));
            break;
        case GET_FEATURE_GEOMETRIES:
            req.setGET_FEATURE_GEOMETRIES(FeatureGeometriesBuilder
                    .build(params));
            break;
        case GET_MAGNIFY_IMAGE:
            req.setGET_MAGNIFY_IMAGE(MagnifyImageRequest.buildMagnify(params));
            break;
        case GEOOFFICE_CREATE_FOLDER:
            req.setGEOOFFICE_CREATE_FOLDER(CreateFolderRequests
                    .createCreateFolderClient(params));
            break;
        // Each save-product action calls the builder for its own product kind, with two kinds each
        // for BEV and BMJ.
        case GEOOFFICE_SAVE_BEV_GST_PRODUCT:
            req.setGEOOFFICE_SAVE_BEV_GST_PRODUCT(SaveBevGstProductRequest
                    .buildGstProduct(params));
            break;
        case GEOOFFICE_SAVE_BEV_POS_PRODUCT:
            req.setGEOOFFICE_SAVE_BEV_POS_PRODUCT(SaveBevPosProductRequest
                    .buildPosProduct(params));
            break;
        case GEOOFFICE_SAVE_BMJ_GST_PRODUCT:
            req.setGEOOFFICE_SAVE_BMJ_GST_PRODUCT(SaveBmjGstProductRequest
                    .buildGstProduct(params));
            break;
        case GEOOFFICE_SAVE_BMJ_EZ_PRODUCT:
            req.setGEOOFFICE_SAVE_BMJ_EZ_PRODUCT(SaveBmjEzProductRequest
                    .buildEzProduct(params));
            break;
        case GEOOFFICE_GET_FOLDER_OBJECTS:
            req.setGEOOFFICE_GET_FOLDER_OBJECTS(GetFolderObjectsRequests
                    .createGetFolderObjectsClient(params));
            break;
        // The slot name differs from the constant: the bean goes into GEOOFFICE_GET_UPLOAD_DATA.
        case GEOOFFICE_UPLOAD_DATA:
            req.setGEOOFFICE_GET_UPLOAD_DATA(GetUploadDataRequests
                    .createGetUploadDataClient(params));
            break;
        case GEOOFFICE_EXPAND_SHP_PACKAGE:
            req.setGEOOFFICE_EXPAND_SHP_PACKAGE(ExpandShpRequests
                    .createExpandShpClient(params));
            break;
        case GET_INIT_RELATETREE:
            req.setGET_INIT_RELATETREE(InitRelateTreeBuilder.build(params));
            break;
        case GET_DRAWING_INFO:
            req.setGET_DRAWING_INFO(DrawingInfoBuilder.build(params));
            break;
        // Reached for constants that valueOf accepted but that have no case here. No exception is
        // thrown, so the caller receives a request with only its id and timeout and no sub-request
        // slot set. The warning is skipped entirely unless WARN is enabled for the CLIENT logger.
        default:
            // same action registered but not handled here
            if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                Logs.CLIENT.warn(String.format(
                        "Unexpected action parameter: %s.",
                        serverAction.toString()));
            }
            break;

        }

        // Runs for every action, including the default branch, so each returned request carries
        // the value ApplicationServices associates with the resolved action constant.
        req.setTimeout(ApplicationServices.getInstance()
                .getServerActionCode(actionEnum));

        // The returned bean is never null.
        return req;
    }

    /**
     * Puts one geotagged-images bean into both its typed slot and the multipart slot. Both slots
     * then refer to the same object, so a change made through either one is seen through the
     * other.
     */
    private static void attachGeotaggedImages(ParameterList params,
                                              REQ_Client req) {
        UPLOAD_GEOTAGGEDIMAGES_Client geotaggedImagesClient = GeotaggedImagesRequestFactory
                .buildRequest(params);
        req.setUPLOAD_GEOTAGGEDIMAGES(geotaggedImagesClient);
        req.setREQUEST_MULTIPART(geotaggedImagesClient);
    }

    /**
     * Same two-slot pattern for license uploads. The case constant is GET_UPLOAD_LICENSE, while
     * the slot is UPLOAD_LICENSE.
     */
    private static void attachUploadLicense(ParameterList params, REQ_Client req) {
        UPLOAD_LICENSE_Client uploadLicenseClient = LicenseRequestFactory
                .buildRequest(params);
        req.setUPLOAD_LICENSE(uploadLicenseClient);
        req.setREQUEST_MULTIPART(uploadLicenseClient);
    }

    /**
     * Same two-slot pattern for geoprocessing uploads.
     */
    private static void attachUploadGeoprocessing(ParameterList params, REQ_Client req) {
        UPLOAD_GEOPROCESSING_Client geoprocessingClient = GeoprocessingRequestFactory
                .buildRequest(params);
        req.setUPLOAD_GEOPROCESSING(geoprocessingClient);
        req.setREQUEST_MULTIPART(geoprocessingClient);
    }

    /**
     * Same two-slot pattern for edit uploads, with the bean built by
     * UploadEditRequests.createUploadEditClient.
     */
    private static void attachUploadEdit(ParameterList params, REQ_Client req) {
        UPLOAD_EDIT_Client uploadEditClient = UploadEditRequests
                .createUploadEditClient(params);
        req.setUPLOAD_EDIT(uploadEditClient);
        req.setREQUEST_MULTIPART(uploadEditClient);
    }

    /**
     * Always fills the GET_REST slot, but marks the request as multipart only when the incoming
     * HTTP request actually carries multipart content. A plain GET or a non-multipart POST yields
     * a REST request with no multipart part and no wildcard MIME entry.
     */
    private static void attachRest(IHttpRequestWrapper httpRequest,
                                   ParameterList params, REQ_Client req) {
        // The bean is built from params first, so the MIME list can be extended afterwards on the
        // same object that already sits in the slot.
        GET_REST_Client restClient = RestRequestBuilder.build(params);
        req.setGET_REST(restClient);
        if (isMultipartRequest(httpRequest)) {
            // Adds the WILDCARD entry to the bean's allowed MIME list, after any entries the
            // builder already put there.
            restClient.getALLOWED_MIMES().add(Upload_Mime_List.WILDCARD);
            req.setREQUEST_MULTIPART(restClient);
        }
    }

    /**
     * Same two-slot pattern for geodata uploads.
     */
    private static void attachUploadGeodata(ParameterList params, REQ_Client req) {
        UPLOAD_GEODATA_Client uploadGeodataClient = GeodataRequestFactory
                .buildRequest(params);
        req.setUPLOAD_GEODATA(uploadGeodataClient);
        req.setREQUEST_MULTIPART(uploadGeodataClient);
    }

    /**
     * Same two-slot pattern for fetching an uploaded geometry while editing, so this edit action
     * is also sent as multipart.
     */
    private static void attachEditUploadedGeometry(ParameterList params,
                                                   REQ_Client req) {
        EDIT_GET_UPLOADED_GEOMETRY_Client getUplClient = BrowseRequests
                .createUploadedGeometryClient(params);
        req.setEDIT_GET_UPLOADED_GEOMETRY(getUplClient);
        req.setREQUEST_MULTIPART(getUplClient);
    }

    /**
     * Delegates to Commons FileUpload on the underlying servlet request. That check is true only
     * for POST requests whose content type starts with "multipart/", for example
     * "multipart/form-data; boundary=...".
     */
    private static boolean isMultipartRequest(IHttpRequestWrapper httpRequest) {
        return ServletFileUpload.isMultipartContent(httpRequest
                .getServletRequest());
    }

    /**
     * Always throws and never returns normally. For example, an action value of "GET_TILES"
     * produces the message "Not supported server action: GET_TILES.". createRequest relies on this
     * so it never goes on with a null action.
     */
    private static void rejectUnsupportedAction(String actionName) {
        throw new IllegalArgumentException(
                String.format("Not supported server action: %s.", actionName));
    }

    /**
     * Package-visible so other code in the package can create the same empty init bean the
     * GET_INIT case uses. Each call returns a new instance.
     */
    static GET_INIT_Client createInitClient() {
        return new GET_INIT_Client();
    }

    /**
     * Package-visible counterpart used for SET_CLEAREDIT. Each call returns a new, empty bean.
     */
    static SET_CLEAREDIT_Client createClearEditClient() {
        return new SET_CLEAREDIT_Client();
    }

}
