/*
 * Computes snap points and snap paths for a snap request and writes them into the response.
 * computeSnap looks up the snap profile and resolves a map frame through the injected resolver. It
 * then builds per-layer queries for each REST map service in the profile and counts the features
 * that intersect the frame, dropping empty layers and enforcing the profile's feature maximum.
 * Next it fetches geometries per service. Finally it keeps the points inside the frame and the
 * paths of layers the profile can snap to. Error state is shared with the handler base class
 * through getCode, clearErrorType and setUserMessage.
 */
package com.tormerel.functions.controller.snap;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_SNAP_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.impl.ExactGeometryLayerQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.snap.ServiceSnapLayer;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerManagerHolder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

public class SnapController extends AbstractRequestHandler {

    /**
     * Turns the incoming request into the map frame used both as the selection geometry and as the
     * viewport for clipping points.
     */
    private final RequestResolver delegate;

    @Inject
    public SnapController(RequestResolver delegate) {
        this.delegate = delegate;
    }

    public void computeSnap(GET_SNAP_Client request, RES_Client response) {
        // An unknown profile id stops the request here with a client error, before any service is
        // contacted.
        SnapLayer snapLayer = SnapLayerManagerHolder.getManager().findProfile(request.getProfile_Id());
        if (snapLayer == null)
            throw new UncheckedException("No snap profile with the requested id (" + request.getProfile_Id() + ") available.", null, CLIENT_ERROR_CODE.DEFAULT);
        MapFrame mapFrame = delegate.resolve(request);
        // mapSnapLayers builds the candidate queries first, and the count pass then narrows them
        // to layers that actually have features inside the frame.
        Map<MapService<?>, List<LayerResultQuery>> services = filterSnapCandidates(mapSnapLayers(snapLayer), mapFrame, snapLayer);
        Map<MapService<?>, Map<LayerResultQuery, List<IPointColl>>> serviceMap = runSnapQueries(services, snapLayer, mapFrame);
        // Runs after the geometry queries, so a TOO_MANY_FEATURES_FOUND code present at this point
        // is replaced by the message about some layers before the response is built.
        adjustErrorCode();
        // Points are clipped to the viewport. Paths are not clipped, but they come only from
        // layers the profile can snap to.
        response.setSNAP(SnapJsonWriter.buildSnapResult(collectSnapPoints(serviceMap, mapFrame), collectSnapPaths(serviceMap, snapLayer)));
    }

    private static Map<MapService<?>, List<LayerResultQuery>> filterSnapCandidates(
            final Map<MapService<?>, List<LayerResultQuery>> services,
            final MapFrame mapFrame,
            final SnapLayer snapLayer) {
        Map<MapService<?>, List<LayerResultQuery>> filtered = new HashMap<>();
        // The count accumulates across services, so the maximum limits the total rather than each
        // service. For example, with a maximum of 100, service A counting 60 and service B
        // counting 50, the total reaches 110 after B and the whole result is discarded, A
        // included.
        int snapCount = 0;
        for (Entry<MapService<?>, List<LayerResultQuery>> entry : services.entrySet()) {
            MapService<?> service = entry.getKey();
            Map<LayerResultQuery, Integer> counts = countSnapIntersections(service, entry.getValue(), mapFrame);
            // Only positive counts are added; zero or negative counts neither add to the total nor
            // keep the layer.
            snapCount += counts.values().stream().mapToInt(Integer::intValue).filter(i -> i > 0).sum();
            if (snapCount > snapLayer.getMaxSnapFeatures()) {
                reportTooManySnapFeatures(snapLayer);
                // An empty map means no geometry queries run and the response carries an empty
                // snap result alongside the user message.
                return Collections.emptyMap();
            }
            // A service whose layers all count zero still gets an entry with an empty list, and
            // runLayerSnap skips it.
            filtered.put(service, counts.entrySet().stream()
                    .filter(c -> c.getValue() > 0)
                    .map(Entry::getKey)
                    .collect(Collectors.toList()));
        }
        return filtered;
    }

    /**
     * Puts the limit into the session's user message and writes a warning to the client log; the
     * caller decides to abort.
     */
    private static void reportTooManySnapFeatures(SnapLayer snapLayer) {
        StatusTracker.getInstanceFromSession()
                .setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_SNAP_FEATURES_FOUND, snapLayer.getMaxSnapFeatures());
        ThrowableUtil.logWarn(
                Logs.CLIENT,
                "too many (" + snapLayer.getMaxSnapFeatures() + ") base features found for snap point evaluation",
                null
        );
    }

    private void adjustErrorCode() {
        if (getCode() == CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND) {
            clearErrorType(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND);
            setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_SNAP_FEATURES_FOUND_ON_SOME_LAYERS);
        }
    }

    /**
     * Only REST services that yield at least one query end up in the map; other service types are
     * skipped with an optional warning.
     */
    private static Map<MapService<?>, List<LayerResultQuery>> mapSnapLayers(SnapLayer snapLayer) {
        final Map<MapService<?>, Set<MapLayer<?>>> layerMap = snapLayer.getLayerMap();
        Map<MapService<?>, List<LayerResultQuery>> services = new HashMap<>(layerMap.size());
        for (Entry<MapService<?>, Set<MapLayer<?>>> entry : layerMap.entrySet())
            addLayerSnapEntry(entry, snapLayer, services);
        return services;
    }

    private static void addLayerSnapEntry(final Entry<MapService<?>, Set<MapLayer<?>>> entry,
                                          final SnapLayer snapLayer,
                                          final Map<MapService<?>, List<LayerResultQuery>> services) {
        MapService<?> service = entry.getKey();
        if (service instanceof RestService) {
            putSnapEntry(service, entry, snapLayer, services);
        } else if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(
                    Logs.CONFIG,
                    "snap points not supported to this type of map service configuration (" + service.getClass() + ")",
                    null);
        }
    }

    private static void putSnapEntry(
            MapService<?> service,
            Entry<MapService<?>, Set<MapLayer<?>>> entry,
            SnapLayer snapLayer,
            Map<MapService<?>, List<LayerResultQuery>> services) {
        List<LayerResultQuery> snapLayerList = querySnapLayer(service, entry.getValue(), snapLayer);
        // Empty lists are left out so later stages never see services without queries.
        if (CollectionUtils.isNotEmpty(snapLayerList))
            services.put(service, snapLayerList);
    }

    private static SpatialQueryService resolveLayerService(final MapService<?> service) {
        return (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
    }

    private static List<LayerResultQuery> querySnapLayer(final MapService<?> service,
                                                         final Set<MapLayer<?>> mapLayerSet,
                                                         final SnapLayer snapLayer) {
        List<LayerResultQuery> layerResultList = new ArrayList<>(mapLayerSet.size());
        // A failure on one layer is logged with the FAILOVER code and that layer is skipped, while
        // the remaining layers are still tried.
        for (MapLayer<?> mapLayer : mapLayerSet)
            try {
                LayerResultQuery layerResult = buildSnapFeature(mapLayer.findDisplayedLayer(service), snapLayer, service);
                if (layerResult != null) {
                    layerResultList.add(layerResult);
                }
            } catch (Exception e) {
                ThrowableUtil.wrapWithCode("No snap query on the layer " + mapLayer.toString(), e, LOG_ERROR_CODE.FAILOVER).log();
            }

        return layerResultList;
    }

    /**
     * If the service has no displayed layer for this map layer, a ServiceSnapLayer profile falls
     * back to its REST dynamic layer. Any other profile returns null, and the caller then skips
     * the layer.
     */
    private static LayerResultQuery buildSnapFeature(
            final AuthorizableUserLayer layer,
            final SnapLayer snapLayer,
            final MapService<?> service) {
        LayerResultQuery snapLayerQuery = null;
        if (layer == null && snapLayer instanceof ServiceSnapLayer)
            snapLayerQuery = buildRestSnapFeature(snapLayer, service);
        else if (layer != null)
            snapLayerQuery = new ExactGeometryLayerQuery(layer, snapLayer.getMaxSnapFeatures());
        return snapLayerQuery;
    }

    /**
     * Scans the profile's whole layer set for this service, not the layer the caller is iterating,
     * and builds a query from the first DynamicFeatureLayer found. It returns null when the
     * service has none.
     */
    private static LayerResultQuery buildRestSnapFeature(
            final SnapLayer snapLayer,
            final MapService<?> service) {
        LayerResultQuery snapLayerQuery = null;
        final Map<MapService<?>, Set<MapLayer<?>>> layerMap = snapLayer.getLayerMap();
        if (layerMap != null
                && layerMap.get(service) != null)
            for (MapLayer<?> mapLayer : layerMap.get(service))
                if (mapLayer instanceof DynamicFeatureLayer) {
                    snapLayerQuery = new ExactGeometryLayerQuery(((DynamicFeatureLayer) mapLayer).getUserLayer(), snapLayer.getMaxSnapFeatures());
                    break;
                }

        return snapLayerQuery;
    }

    /**
     * Sends one INTERSECTS query covering all the service's layers against the frame and returns
     * the per-layer counts the service reports.
     */
    private static Map<LayerResultQuery, Integer> countSnapIntersections(
            final MapService<?> mapService,
            final List<LayerResultQuery> layers,
            final MapFrame mapFrame) {
        Query2 query = GenericQuery.ofList(layers);
        query.setSpatialRel(Spatial_Rel_List.INTERSECTS);
        query.setSelectionGeometry(mapFrame);
        SpatialQueryService service = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        return service.getGeometries(query);
    }

    private static Map<MapService<?>, Map<LayerResultQuery, List<IPointColl>>> runSnapQueries(
            final Map<MapService<?>, List<LayerResultQuery>> services,
            final SnapLayer snapLayer,
            final MapFrame mapFrame) {
        Map<MapService<?>, Map<LayerResultQuery, List<IPointColl>>> snapResult = new HashMap<>(services.size());
        for (Entry<MapService<?>, List<LayerResultQuery>> entry : services.entrySet()) {
            MapService<?> mapService = entry.getKey();
            snapResult.put(mapService,
                    SnapController.runLayerSnap(mapService, entry.getValue(), mapFrame, snapLayer));
        }
        return snapResult;
    }

    private static Map<LayerResultQuery, List<IPointColl>> runLayerSnap(
            final MapService<?> mapService,
            final List<LayerResultQuery> snapLayers,
            final MapFrame mapFrame,
            final SnapLayer snapLayer) {
        SpatialQueryService serviceQuery = resolveLayerService(mapService);
        // With no layers left after filtering, no geometry query is made and an empty map is
        // returned.
        if (!snapLayers.isEmpty())
            try {
                return serviceQuery.getGeometriesByLayer(mapFrame, snapLayers);
            } catch (UncheckedException e) {
                // Adds the profile's maximum to the user message of a too-many-snap-features error
                // before rethrowing it. The exception then leaves computeSnap, so no snap result
                // is written.
                if (e.isCode(CLIENT_ERROR_CODE.TOO_MANY_SNAP_FEATURES_FOUND))
                    e.setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_SNAP_FEATURES_FOUND, snapLayer.getMaxSnapFeatures());
                throw e;
            }
        return Collections.emptyMap();
    }

    private static Set<ICoordinate<Double>> collectSnapPoints(
            Map<MapService<?>, Map<LayerResultQuery, List<IPointColl>>> serviceMap,
            MapFrame mapFrame) {
        // The set is synchronized because the parallel stream below adds from several threads.
        // Being a set, it also merges coordinates that are equal across layers and services.
        Set<ICoordinate<Double>> points = Collections.synchronizedSet(new HashSet<>());
        for (Map<LayerResultQuery, List<IPointColl>> layerMap : serviceMap.values()) {
            for (List<IPointColl> pointCollList : layerMap.values())
                pointCollList.parallelStream()
                        .forEach(pointColl -> points.addAll(pointColl.<ICoordinate<Double>>getPointColl().stream()
                                .filter(p -> isInsideViewport(p, mapFrame)).collect(Collectors.toSet())));
        }
        return points;
    }

    private static List<List<ICoordinate<Double>>> collectSnapPaths(
            Map<MapService<?>, Map<LayerResultQuery, List<IPointColl>>> serviceMap,
            SnapLayer snapLayer) {
        return filterSnapPointColls(serviceMap, snapLayer)
                .stream()
                .map(IPointColl::getPaths)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    /**
     * Keeps the point collections only of layers whose queryable passes the profile's canSnapTo
     * check; the results of the other layers are used for points alone.
     */
    private static List<IPointColl> filterSnapPointColls(
            final Map<MapService<?>, Map<LayerResultQuery, List<IPointColl>>> serviceMap,
            final SnapLayer snapLayer) {
        return serviceMap.values()
                .stream()
                .map(Map::entrySet)
                .flatMap(Set::stream)
                .filter(e -> snapLayer.canSnapTo(e.getKey().asQueryable())) // filter for paths
                .map(Entry::getValue)
                .flatMap(List::stream)
                .collect(Collectors.toList());
    }

    /**
     * Bounds are strict, so points on the frame edge are excluded. For example, fractions (0.5,
     * 1.0) fail the y test, and so do (0.0, 0.3) on x.
     */
    private static boolean isInsideViewport(ICoordinate<Double> point, MapFrame mapFrame) {
        double[] fractionalCoordinates = mapFrame.toFractions(point);
        double xFraction = fractionalCoordinates[0];
        double yFraction = fractionalCoordinates[1];
        return xFraction > 0D && xFraction < 1D && yFraction > 0D && yFraction < 1D;
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Any request type other than GET_SNAP_Client fails here with a ClassCastException.
        computeSnap((GET_SNAP_Client) request, response);
    }

}
