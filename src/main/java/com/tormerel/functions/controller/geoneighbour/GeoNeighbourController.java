/*
 * Answers a geolocation neighbour request by finding the features nearest a selected point and
 * writing them into the response. executeNeighbourQuery turns the request geometry into a point
 * collection in the current map service's spatial reference. It then either searches the one
 * requested layer and sets BUFFER_RESULTS, or searches every neighbour target layer configured for
 * the project and sets RESULTS. findNeighbourLayers turns that configuration into queries,
 * skipping disabled, non-feature-edit and unauthorized layers, while resolveGeometry picks which
 * request geometry is parsed. process is the entry point that casts the generic request and
 * delegates.
 */
package com.tormerel.functions.controller.geoneighbour;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY_LATLON;
import com.tormerel.comm.beans.wocomm_cs.GET_NEIGHBOUR_RESULTS_GEO_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_GEO_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.NEIGHBOURS_GEO_Config;
import com.tormerel.core.config.project.TARGET_LAYER_GEO_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.measure.distance.Distance;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.neighbour.NeighbourSearch;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

public final class GeoNeighbourController extends BaseNeighbourController {

    /**
     * Returns without touching p_RES when the selection is missing. The single-layer path also
     * returns early when the layer is unknown or disabled, is not a feature edit layer, or has no
     * user layer. The multilayer path always sets RESULTS, possibly from an empty list.
     */
    public void executeNeighbourQuery(GET_NEIGHBOUR_RESULTS_GEO_Client p_Request, RES_Client p_RES) {

        SELECTION_GEO_Client selection = p_Request.getSELECTION_GEO();
        if (selection == null) {
            return;
        }
        Distance maxDistance = Distance.of(p_Request.getMax_Distance());
        int resultCount = NumberFormatter.checkedToInt(p_Request.getResult_Count());
        // The point is built once, in the session's map service spatial reference, and is shared
        // by the single-layer and multilayer searches.
        IPointColl point = PointColl.parseCommGeometry(resolveGeometry(selection),
                                                       MapServiceGroup.fromCurrentSession().getSpatialReference(),
                                                       RequestContext.getInstance());

        // A null Multilayer_Select flag counts as false, so such requests take the single-layer
        // path.
        if (!BooleanUtils.isTrue(selection.isMultilayer_Select())) {

            // The client's layer id is looked up in the project's layer registry; a null or
            // disabled match falls through with no result set.
            StringIdentifier restLayer = Identifiers.ofString(selection.getLayerid());
            LAYER_Config layer = GroupProjectSession.requireGroupProject().getProjectConfig().getLayerSettings().getLayerRegistry()
                                                    .findLayer(restLayer);
            if (layer != null && !layer.isDisabled()) {
                MapLayer resourceLayer = LayerResources.findResourceLayer(LayerMappingFactory.create(layer));

                // Only feature edit layers are searched; any other layer ends the request here,
                // the same filter findNeighbourLayers applies to multilayer targets.
                if (!resourceLayer.isFeatureEditLayer()) {
                    return;
                }
                // A missing user layer ends the request with no result.
                AuthorizableUserLayer userLayer = QueryContainerResolver
                        .findByResource(resourceLayer)
                        .orElseGet(() -> null);
                if (userLayer == null) {
                    return;
                }

                // The single-layer search always uses Selection_Type_List.NEW instead of the
                // selection type sent by the client, and passes the same user layer both inside
                // the query and as the search layer.
                BUFFER_RESULTS_Client bufferResults = buildLayerResults(NeighbourSearch
                                                                                .findNeighbour(point,
                                                                                               new LayerResultQuery(userLayer,
                                                                                                                    ResultDisplayTarget.RESULTS,
                                                                                                                    Selection_Type_List.NEW),
                                                                                               userLayer,
                                                                                               maxDistance,
                                                                                               resultCount));
                p_RES.setBUFFER_RESULTS(bufferResults);
            }
        } else {
            // Target layers come from the project's NEIGHBOURS_GEO configuration, in configured
            // order, and carry the client's selection type.
            List<LayerResultQuery> targetLayers = findNeighbourLayers(GroupProjectSession
                                                                              .requireGroupProject()
                                                                              .getProjectConfig()
                                                                              .getNeighboursGeo(),
                                                                      selection.getSelection_Type());
            // These are the impl.neighbour NeighbourResult values returned by NeighbourSearch, not
            // the task NeighbourResult type used by the executor.
            List<com.tormerel.functions.impl.neighbour.NeighbourResult> bufferResults = new ArrayList<>();
            for (LayerResultQuery queryLayer : targetLayers) {
                // The user layer is looked up again from each query's layer config, and whatever
                // the lookup yields, null included, is passed to the search as is.
                MapLayer resourceLayer = LayerResources
                        .findResourceLayer(LayerMappingFactory.create((LAYER_Config) queryLayer
                                                                              .getLayerConfig()));
                AuthorizableUserLayer userLayer = QueryContainerResolver
                        .findByResource(resourceLayer)
                        .orElseGet(() -> null);

                // addIgnoreNull drops layers whose search returned null, so the list handed to
                // buildMultiLayerResults holds no null entries.
                CollectionUtils.addIgnoreNull(bufferResults,
                                              NeighbourSearch.findNeighbour(point,
                                                                            queryLayer,
                                                                            userLayer,
                                                                            maxDistance,
                                                                            resultCount));
            }
            p_RES.setRESULTS(buildMultiLayerResults(bufferResults));
        }
    }

    /**
     * Builds one LayerResultQuery per usable target layer, in configuration order. A target is
     * usable when its registry layer exists and is enabled, is a feature edit layer, and has a
     * user layer with a non-null permission.
     */
    private static List<LayerResultQuery> findNeighbourLayers(NEIGHBOURS_GEO_Config p_NeighbourConfig,
                                                              Selection_Type_List p_SelectionType) {
        List<LayerResultQuery> layers = new ArrayList<>();
        if (p_NeighbourConfig != null) {
            // Unauthorized targets are collected only when debug logging is on, so they can be
            // reported together in one message after the loop.
            ArrayList<LAYERID_MAPPING_Config> ignoredLayers = new ArrayList<>();
            for (TARGET_LAYER_GEO_Config target : p_NeighbourConfig.getTARGET_LAYER_GEOS()) {
                LayerMapping layerMapping = LayerMappingFactory.create(target);
                LAYER_Config layerConfig = GroupProjectSession.requireGroupProject()
                                                              .getProjectConfig()
                                                              .getLayerSettings()
                                                              .getLayerRegistry()
                                                              .findLayer(layerMapping.getRestLayer());
                if (layerConfig != null && !layerConfig.isDisabled()) {
                    try {
                        MapLayer resourceLayer = LayerResources
                                .findResourceLayer(LayerMappingFactory.create(layerConfig));
                        if (!resourceLayer.isFeatureEditLayer()) {
                            continue;
                        }
                        AuthorizableUserLayer userLayer = QueryContainerResolver
                                .findByResource(resourceLayer)
                                .orElseGet(() -> null);

                        // Layers without a user layer or permission are skipped with no log at
                        // other levels, and they count as excluded for the empty-list check below.
                        if (userLayer == null || userLayer.getPermission() == null) {
                            if (Logs.CLIENT.isDebugEnabled()) {
                                ignoredLayers.add((LAYERID_MAPPING_Config) target.getRef_Layerid_Mapping());
                            }
                        } else {
                            layers.add(new LayerResultQuery(userLayer,
                                                            ResultDisplayTarget.RESULTS,
                                                            p_SelectionType));
                        }

                    } catch (UncheckedException e) {
                        // A resolution failure disables that target with INVALID_CONFIG and the
                        // loop moves on, so one broken entry does not abort the whole search.
                        target.disable("Failed resolving the geolocation neighbour layer",
                                       e,
                                       LOG_ERROR_CODE.INVALID_CONFIG);
                    }
                }
            }
            if (Logs.CLIENT.isDebugEnabled() && CollectionUtils.isNotEmpty(ignoredLayers)) {
                StringBuilder message = new StringBuilder(
                        "Not allowed to search geolocation neighbours on the configured target layers:");
                for (LAYERID_MAPPING_Config layer : ignoredLayers) {
                    // Each ignored layer adds its own line of the form " - identifier (toString)".
                    message.append(FileUtil.NEW_LINE).append(" - ").append(layer.getLayer_Identifier()).append(" (").append(layer
                            .toString())
                            .append(")");
                }
                Logs.CLIENT.debug(message.toString());
            }
        }
        // An empty result, which includes a null configuration, posts ALL_LAYERS_EXCLUDED to the
        // session's status tracker; the caller still receives the empty list.
        if (layers.isEmpty()) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ALL_LAYERS_EXCLUDED);
        }
        return layers;
    }

    /**
     * The projected GEOMETRY wins when present; only a null GEOMETRY sends GEOMETRY_LATLON to
     * resolveLatLonGeometry.
     */
    private static GEOMETRY resolveGeometry(SELECTION_GEO_Client p_Selection) {

        return p_Selection.getGEOMETRY() != null ? p_Selection.getGEOMETRY() : resolveLatLonGeometry(p_Selection
                                                                                                             .getGEOMETRY_LATLON());
    }

    private static GEOMETRY resolveLatLonGeometry(GEOMETRY_LATLON p_GeometryLatLon) {
        throw UncheckedException.ni("only projected coordinates are supported right now.");
    }

    /**
     * The cast means any Request that is not a GET_NEIGHBOUR_RESULTS_GEO_Client fails with a
     * ClassCastException before the query runs.
     */
    @Override
    public void process(Request p_Request, RES_Client o_Result) {

        executeNeighbourQuery(((GET_NEIGHBOUR_RESULTS_GEO_Client) p_Request), o_Result);
    }
}
