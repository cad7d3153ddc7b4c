/*
 * Answers a custom tool identify request. It finds the configured custom tool by id and works out
 * which of its query results the user may identify on layers visible at the current scale. It then
 * runs one geometry query per map service and builds a response of layers and features whose URLs
 * come from each result's external app. The calls run in order: request checks, findCustomTool,
 * resolveLayers (getQueryResults, matchLayers, applyCenterPoint, filterVisibleLayers,
 * groupByLayer), then buildIdentifyResult. Session state is changed along the way: the result
 * selection manager is reset and filled, the display view and user TOC may be moved to the
 * requested center, and the status tracker gains or loses user messages.
 */
package com.tormerel.functions.controller.customtool;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.CT_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.CUSTOMTOOL_IDENTIFY_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CUSTOMTOOL_IDENTIFY_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_IDENTIFY_Config;
import com.tormerel.core.config.project.EXTERNALAPPS_Config;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordset.QuerySelection;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.externalapp2.entity.IEntityExternalApp;
import com.tormerel.functions.impl.externalapp2.iter.IIterExternalApp;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CustomToolIdentifyController extends AbstractRequestHandler {

    public void handleIdentify(GET_CUSTOMTOOL_IDENTIFY_Client request, RES_Client response) {

        // Checked first because buildIdentifyResult parses this geometry for every queried
        // service.
        if (request.getGEOMETRY() == null) {
            throw ThrowableUtil.wrap("no geometry specified in client request", null);
        }

        Project group = GroupProjectSession.requireGroupProject().markStarted();
        Tool_Web_Integration_Customtool_[] customtools = group.getTools(Tool_Web_Integration_Customtool_.class);
        // A null array means no custom tools are configured. An empty array passes this check and
        // fails later in the orElseThrow when no tool matches.
        if (customtools == null) {
            throw ThrowableUtil.wrap("customtool results called even though no custom tools are configured", null);
        }

        final String id_Tool = request.getId_Tool();
        if (StringUtils.isBlank(id_Tool)) {
            throw ThrowableUtil.wrap("no id_tool specified in client request", null);
        }

        // The match on the tool id is an exact, case-sensitive String.equals.
        Tool_Web_Integration_Customtool_ customtool = findCustomTool(id_Tool, customtools)
            .orElseThrow(() -> ThrowableUtil.wrap("specified id_tool (" + id_Tool
                    + ") could not be matched to a custom tool configuration", null));

        final Map<MapService<?>, List<LayerResultQuery>> map = this.resolveLayers(customtool);
        // The map is empty either when no layer is visible at the scale (resolveLayers has then
        // set ALL_LAYERS_EXCLUDED) or when no query kept a usable external app handler. In both
        // cases the response gets no CUSTOMTOOL_IDENTIFY element.
        if (map.isEmpty()) {
            return;
        }

        CUSTOMTOOL_IDENTIFY_Client res = buildIdentifyResult(request, map);
        response.setCUSTOMTOOL_IDENTIFY(res);
    }



    private static Optional<Tool_Web_Integration_Customtool_> findCustomTool(String id_Tool, Tool_Web_Integration_Customtool_[] customtools) {
        // Returns the first configuration whose base id matches; later configurations with the
        // same id are never reached.
        return Arrays.stream(customtools).filter((ctconfig) -> ctconfig.getId_Tool_Base().equals(id_Tool)).findFirst();
    }


    private static CUSTOMTOOL_IDENTIFY_Client buildIdentifyResult(GET_CUSTOMTOOL_IDENTIFY_Client request, Map<MapService<?>, List<LayerResultQuery>> layerMap) {
        CUSTOMTOOL_IDENTIFY_Client res = new CUSTOMTOOL_IDENTIFY_Client();
        final ResultSelectionManager rsm = ClientRecords.get();
        // The session's selection manager is reset before the selections from this identify are
        // added to it.
        rsm.reset();

        res.setId_Tool(request.getId_Tool());

        // A running counter shared by every service. Each layer with hits takes the next value as
        // its id, and each feature then advances it once more. Example: a per-feature layer with 2
        // records gets id "1" while i goes to 3, so the next layer gets id "4". A per-layer layer
        // gets "1" and its single feature gets "2".
        int i = 0;

            //Query data service
        for (Entry<MapService<?>, List<LayerResultQuery>> entry : layerMap.entrySet()) {
            // Services whose loaded layer does not implement SpatialQueryService are skipped
            // without any message.
            MapServiceLayer dataService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) entry.getKey());
            if (!(dataService instanceof SpatialQueryService)) {
                continue;
            }
            SpatialQueryService queryService = (SpatialQueryService)dataService;

            //Convert client geometry
            ISpatialReference spatialRef = MapServiceGroup.fromCurrentSession().getSpatialReference();
            // The client geometry is parsed again for each service, always in the session map
            // group's spatial reference.
            IPointColl geometry = PointColl.parseCommGeometry(request.getGEOMETRY(), spatialRef, RequestContext.getInstance());

            //Query feature layer
            Query2 query = GenericQuery.ofList(entry.getValue());
            // All layer queries of this service are combined into one query with a single geometry
            // filter. executeQuery returns one row iterator per layer query.
            query.applyGeometryFilter(geometry);
            Map<LayerResultQuery, RowIterator> resultMap = queryService.executeQuery(query);

            int hitCount = 0;
            for (Entry<LayerResultQuery, RowIterator> result : resultMap.entrySet()) {
                AbstractQueryResult resultFields = result.getKey().getResultFields();
                RowIterator rowIt = result.getValue();
                ColumnSet cs = rowIt.getDataSet();
                // When the iterator carries no column set, the result-field configuration is used
                // instead to supply the new selection identifier.
                if (cs == null) {
                    cs = resultFields;
                }
                // Every result, including one with no rows, is registered as a selection under its
                // service, a new identifier and the result-field key.
                QuerySelection qs = rsm.addSelection(entry.getKey(), cs.getNewGenIdentifier(), resultFields.getKey(), resultFields, result.getKey().getUserLayer(), result.getKey().getDisplayTarget(), rowIt);

                // The records are read while the selection is active, and it is deactivated
                // straight afterwards.
                qs.setActive(true);
                Set<CliRecordItem> qRecIt = qs.getRecords();
                qs.setActive(false);

                hitCount += qRecIt.size();
                // Layers without records add nothing to the response and do not advance the id
                // counter.
                if (CollectionUtils.isNotEmpty(qRecIt)) {
                    i++;
                    // groupByLayer kept only the queries for which this same lookup found a
                    // handler.
                    com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> handler = findLayerHandler(resultFields);

                    CT_LAYER_Client ctlayer = buildLayerResult(handler, i);


                    // A handler that is neither per-feature nor per-layer still adds its layer,
                    // but with an empty feature list.
                    if (handler.isPerFeature()) {
                        for (CliRecordItem rec : qRecIt) {
                            i++;
                            // In per-feature mode the feature id is the record id rather than the
                            // counter, and the URL is built for that single record.
                            CT_FEATURE_Client feature = buildFeatureResult(rec.getId().toString(),rec.getTitle(),buildFeatureUrl(resultFields, handler, Collections.singleton(rec)));
                            ctlayer.getCT_FEATURES().add(feature);
                        }

                    } else if (handler.isPerLayer()) {
                        // In per-layer mode one feature covers all the layer's records: its id is
                        // the counter, its title is the handler title, and its URL is built from
                        // the whole record set.
                        i++;
                        String title = handler.getTitle();
                        String url = buildFeatureUrl(resultFields, handler, qRecIt);

                        CT_FEATURE_Client feature = buildFeatureResult(String.valueOf(i), title, url);
                        ctlayer.getCT_FEATURES().add(feature);
                    }

                    res.getCT_LAYERS().add(ctlayer);
                }
            }

            // Only these two codes are cleared; any other user message is left as is. The check
            // runs per service, so a later service with no hits does not bring the message back.
            if (hitCount > 0) {
                // Features were found, so a "too many results" message no longer applies
                StatusTracker status = StatusTracker.getInstanceFromSession();
                IErrorCode code = status.getCode();

                if (CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND.equals(code) || CLIENT_ERROR_CODE.TOO_MANY_DATA_FOUND.equals(code)) {
                    status.clearUserMessage();
                }
            }
        }

        return res;
    }

    /**
     * Returns an empty string when the handler builds no URL for the records.
     */
    private static String buildFeatureUrl(AbstractQueryResult resultFields, com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> handler, Set<CliRecordItem> recs) {
        String url = "";
        Url fUrl = handler.buildUrl(resultFields, recs);
        applyDisplayOptions(handler, fUrl);


        if (fUrl != null) {
            url = fUrl.getFullUrl();
        }
        return  url;
    }


    /**
     * Copies the handler's popup size, method, title, display mode, popup options, user-context
     * flag and output target onto the layer. The counter value becomes its id.
     */
    private static CT_LAYER_Client buildLayerResult(com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> handler, int layerIdx) {
        CT_LAYER_Client clayer = new CT_LAYER_Client();
        clayer.setPopupwidth(handler.getPopupWidth());
        clayer.setPopupheight(handler.getPopupHeight());
        clayer.setMethod(handler.getMethod());
        clayer.setTitle(handler.getTitle());
        clayer.setDisplay_Mode(handler.getDisplayMode().getValue());
        clayer.setPopup_Options(handler.getPopupOptions());
        clayer.setProvide_Usercontext(handler.getProvideUsercontext());
        clayer.setTarget_Out(handler.getTargetOut());
        clayer.setId_Ct(String.valueOf(layerIdx));

        return clayer;
    }

    private static CT_FEATURE_Client buildFeatureResult(String id, String name, String url) {
        CT_FEATURE_Client feature = new CT_FEATURE_Client();
        feature.setTitle(name);
        feature.setUrl(url);
        feature.setId_Ct(id);

        return feature;
    }


    /**
     * The three steps narrow in turn: configured query results, then those whose layer the user is
     * authorized to identify, then those visible at the display scale. Having no authorized match
     * throws, while having nothing at scale only sets ALL_LAYERS_EXCLUDED and returns an empty
     * map.
     */
    private Map<MapService<?>, List<LayerResultQuery>> resolveLayers(Tool_Web_Integration_Customtool_ customTool) {
        List<QUERYRESULT_Config> queryResults = getQueryResults(customTool);

        List<AuthorizableUserLayer> authorizedLayers = SessionUsers.getCurrentOrThrow().getAuthorizedLayers(EAuthorizableAction.IDENTIFY);
        Map<QUERYRESULT_Config, AuthorizableUserLayer> matchedLayers = matchLayers(queryResults, authorizedLayers);

        if (matchedLayers.isEmpty()) {
            throw ThrowableUtil.wrap("none of the configured layers in the tool could be matched to identifiable layers", null);
        }

        DisplayManager displayMan = PrintDisplayHolder.getDisplay();
        // This must run before filterVisibleLayers, which reads the scale from the display center
        // that this call may move.
        this.applyCenterPoint(displayMan);

        UserToc2 toc2 = this.getUserTocService().getUserToc();
        Map<QUERYRESULT_Config, AuthorizableUserLayer> atScaleLayers = filterVisibleLayers(matchedLayers, toc2, displayMan);

        if (atScaleLayers.isEmpty()) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ALL_LAYERS_EXCLUDED);
            return Collections.<MapService<?>, List<LayerResultQuery>>emptyMap();
        }
        Map<MapService<?>, List<LayerResultQuery>> layerQueryStatements = groupByLayer(atScaleLayers);

        return layerQueryStatements;
    }

    private void applyCenterPoint(DisplayManager display) {
        // X, Y and scale are read from the handler's stored request through getRequest. Unless all
        // three are present, the view is left unchanged and visibility is judged at the view's
        // existing scale.
        if (((GET_CUSTOMTOOL_IDENTIFY_Client) super.getRequest()).getX() == null
                || ((GET_CUSTOMTOOL_IDENTIFY_Client) super.getRequest()).getY() == null
                || ((GET_CUSTOMTOOL_IDENTIFY_Client) super.getRequest()).getScale() == null) {
            return;
        }

        CENTERPOINT_SCALE_Client cnt = new CENTERPOINT_SCALE_Client();
        cnt.setX(((GET_CUSTOMTOOL_IDENTIFY_Client) super.getRequest()).getX());
        cnt.setY(((GET_CUSTOMTOOL_IDENTIFY_Client) super.getRequest()).getY());
        cnt.setScale(((GET_CUSTOMTOOL_IDENTIFY_Client) super.getRequest()).getScale());
        MapFrame f = display.getViewState();
        // The new frame keeps the old spatial reference and display size and only changes the
        // center and scale.
        MapFrame nf = MapFrame.create(
                MapViewUtils.centerFromClient(cnt, f.getSpatialReference()),
                f.getDisplayWidth(), f.getDisplayHeight());

        display.setViewState(nf);
        // the TOC takes the moved view's scale, as it takes a drawn map's (ImageExporter), so its layers are in scale
        this.getUserTocService().getUserToc().applyMapState(nf);
    }

    /**
     * Each of the three failures gets its own message: no identify level on the tool, no
     * referenced query results, or every reference filtered out.
     */
    private static List<QUERYRESULT_Config> getQueryResults(Tool_Web_Integration_Customtool_ customTool) {
        // Collect queryresults from tool; they must be restricted to custom tools and have an external app
        CUSTOMTOOL_LEVEL_IDENTIFY_Config queryresults = customTool.getCUSTOMTOOL_LEVEL_IDENTIFY();
        if (queryresults == null) {
            throw ThrowableUtil.wrap("no CUSTOMTOOL_LEVEL_IDENTIFY_Config found on tool (" + customTool.getId_Tool_Base() + ")", null);
        }

        List<CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config> refList = queryresults.getCUSTOMTOOL_IDENTIFY_QUERYRESULTS();
        if (refList.isEmpty()) {
            throw ThrowableUtil.wrap("no referred queryresults in CUSTOMTOOL_LEVEL_IDENTIFY_Config (0)", null);
        }

        List<QUERYRESULT_Config> collectQry = collectQueryResults(refList);
        if (collectQry.isEmpty()) {
            throw ThrowableUtil.wrap("all queryresults were excluded due to invalid restrictions or invalid extapps", null);
        }

        return collectQry;
    }


    /**
     * Groups the layer queries by their map service, skipping queries
     * without a usable external app handler.
     *
     * @param queryToLayerMap
     * @return
     */
    private static Map<MapService<?>, List<LayerResultQuery>> groupByLayer(Map<QUERYRESULT_Config, AuthorizableUserLayer> queryToLayerMap) {
        // Queries are grouped so that each map service is queried once. Because this is a HashMap,
        // the order in which services are visited, and so the response order and ids, follows hash
        // order rather than configuration order.
        Map<MapService<?>, List<LayerResultQuery>> layerMap = new HashMap<>();

        for (Entry<QUERYRESULT_Config, AuthorizableUserLayer> entry : queryToLayerMap.entrySet()) {
            AuthorizableUserLayer layer = entry.getValue();
            MapService<?> service = layer.getDataSource2();
            LayerResultQuery query = createResult
                    (layer, entry.getKey());

            //Only keep queries that have a usable external app handler
            if (findLayerHandler(query.getResultFields()) != null) {
                List<LayerResultQuery> queryList = layerMap.computeIfAbsent(service, (dataLayer) -> new ArrayList<LayerResultQuery>());
                queryList.add(query);
            }
        }

        return layerMap;
    }

    private static Map<QUERYRESULT_Config, AuthorizableUserLayer> filterVisibleLayers(Map<QUERYRESULT_Config, AuthorizableUserLayer> matchedLayers, UserToc2 toc, DisplayManager displayMan) {
        // The scale is taken from the display center for each entry. toMap cannot meet duplicate
        // keys here because its source is itself a map.
        Map<QUERYRESULT_Config, AuthorizableUserLayer> visibleLayers = matchedLayers.entrySet().stream()
                .filter((entry) -> toc.isVisibleAtScale(entry.getValue().getDataSource2(), entry.getValue().getServiceLayer(), displayMan.getCenter().getScale()))
                .collect(Collectors.toMap(Entry::getKey, Entry::getValue));

        return visibleLayers;
    }

    /**
     * Matches the used layers in the configured tool with the currently
     * authorized layers of the user.
     *
     * @param queryResults
     * @param authorizedLayers
     * @return
     */
    private static Map<QUERYRESULT_Config, AuthorizableUserLayer> matchLayers(List<QUERYRESULT_Config> queryResults, List<AuthorizableUserLayer> authorizedLayers) {
        // The layer configuration is taken as the third ancestor of the query result
        // configuration. When several authorized layers share that configuration, put keeps the
        // last one. Query results with no match are dropped without a message.
        Map<QUERYRESULT_Config, AuthorizableUserLayer> matchList = new HashMap<>();

        for (QUERYRESULT_Config query : queryResults) {
            LAYER_Config layerConfig = (LAYER_Config)(query.getParent().getParent().getParent());

            for (AuthorizableUserLayer ul : authorizedLayers) {
                if (ul.getConfig() != null && (ul.getConfig()).equals(layerConfig)) {
                    matchList.put(query, ul);
                }
            }
        }
        return matchList;
    }

    private static List<QUERYRESULT_Config> collectQueryResults(List<CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config> queryRefs) {
        List<QUERYRESULT_Config> collected = new ArrayList<>();

        for (CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config r : queryRefs) {
            QUERYRESULT_Config qconf = (QUERYRESULT_Config)r.getRef_Queryresult();

            // A reference is kept only when its query result is restricted to custom tools and has
            // a parameterized or hyperlink external app.
            if (isCustomToolRestricted(qconf) && hasExternalApps(qconf)) {
                collected.add(qconf);
            }
        }
        return collected;
    }

    private static boolean hasExternalApps(QUERYRESULT_Config qconf) {
        EXTERNALAPPS_Config r = qconf.getEXTERNALAPPS();

        // A null or empty external app list gives false. Otherwise at least one app must be a
        // parameterized or hyperlink type.
        if (r == null || r.getExternalApps().isEmpty()) {
            return false;
        }
        return r.getExternalApps().stream().anyMatch((s)
                -> (s instanceof EXTERNALAPP_PARAMETERIZED_Config || s instanceof EXTERNALAPP_HYPERLINK_Config));
    }

    private static boolean isCustomToolRestricted(QUERYRESULT_Config qconf) {
        // Only the CUSTOM___TOOL restriction passes; a null restriction or any other value
        // excludes the query result.
        return qconf.getRestricted_For() != null && qconf.getRestricted_For() == Queryresult_Restriction_Type_List.CUSTOM___TOOL;
    }

    private static void applyDisplayOptions(com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> handler, Url url) {
        //Optional client&language params
        if (handler.isAddLanguageParam()) {
            // The language and client parameters are added to the URL only when the handler's
            // flags ask for them.
            UrlFactory.setLanguageParam(url);
        }

        if (handler.isAddClientParam()) {
            UrlFactory.setClientParam(url);
        }
    }

    private static LayerResultQuery createResult(AuthorizableUserLayer layer, QUERYRESULT_Config finalQueryResult) {
        // Every identify query is created with the IDENTIFY display target.
        return new LayerResultQuery(layer, finalQueryResult, ResultDisplayTarget.IDENTIFY);
    }

    private static com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> findLayerHandler(AbstractQueryResult rConf) {
        // An IIterExternalApp is preferred over an IEntityExternalApp whatever their order in the
        // list, so [entity, iter] returns the iter handler. When the list holds neither kind, null
        // is returned.
        List<com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config>> handlers = GroupProjectSession.requireGroupProject().getExternalApps(rConf);

        for(com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> handler : handlers) {
            if(handler instanceof IIterExternalApp) {
                return handler;
            }
        }

        for(com.tormerel.functions.impl.externalapp2.ExternalAppBase<?, RESULTFIELD_Config> handler : handlers) {
            if(handler instanceof IEntityExternalApp) {
                return handler;
            }
        }

        return null;
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The cast assumes the dispatcher only routes custom tool identify requests here.
        this.handleIdentify((GET_CUSTOMTOOL_IDENTIFY_Client)request, response);
    }
}
