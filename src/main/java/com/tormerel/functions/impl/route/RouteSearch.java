/*
 * Resolves a route identifier to one route line feature from a spatial layer. findRoute queries
 * the layer for rows whose route key column equals the identifier. A single match is wrapped
 * directly; several matches are narrowed to the geometrically nearest one to a given coordinate;
 * no match or no result logs a warning and yields null. createRoute is the one place route lines
 * are built, reused by findClosestRoute and createTarget.
 */
package com.tormerel.functions.impl.route;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.querying.spatial.FeatureQuery;
import com.tormerel.functions.impl.trackview.TrackViewQuery;
import com.tormerel.functions.impl.trackview.TrackViewResolver;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class RouteSearch extends TrackViewResolver {
    /**
     * Column matched against the route identifier; also the only reference column getRefs reports.
     */
    private final DataColumn routeKey;

    public RouteSearch(MapService<?> mapService, StringIdentifier layerId, SpatialLayer<?> layer, DataColumn routeKey) {
        super(mapService, layerId, layer, Pitch_List.HORIZON);
        this.routeKey = routeKey;
    }

    @Override
    public List<DataColumn> getRefs() {
        return Arrays.asList(routeKey);
    }

    @Override
    public DataColumn getRouteKey() {
        return routeKey;
    }

    public RouteLine createRoute(FeatureGeometryProvider provider) {
        return new RouteLine(provider);
    }

    @Override
    public Class<RouteLine> getTargetClass() {
        return RouteLine.class;
    }

    public RouteLine findRoute(String routeId, ICoordinate<Double> coordinate) {
        // The same query object is prepared, sent, and then used as the key to look up its rows in
        // the returned map.
        TrackViewQuery routeQueryFilter = new TrackViewQuery(getServiceKey(), this.getQueryable(), routeKey, routeId, getRefs());
        routeQueryFilter.prepare();
        Map<TrackViewQuery, RowIterator> result = ((SpatialQueryService) this.getQueryable().getQueryableService()).queryFeatures(FeatureQuery.of(routeQueryFilter));
        if (result.containsKey(routeQueryFilter)) {
            RowIterator features = result.get(routeQueryFilter);
            int size = features.getRowCount();

            if (size == 1) {
                // Takes the iterator's current row as the single match without advancing.
                return createRoute((FeatureGeometryProvider) features.current());
            } else if (size > 1) {
                // Yields null when findClosestRoute could not evaluate a nearest row.
                return findClosestRoute(features, coordinate).orElseGet(() -> null);
            } else {
                ThrowableUtil.logWarn(Logs.USER, "no route feature found (layer: " + this.getLayer() + ", routeId: " + routeId + ")", null);
                return null;
            }
        } else {
            ThrowableUtil.logWarn(Logs.USER, "failed to get feature (routeId: " + routeId + ")", null);
            return null;
        }
    }

    /**
     * The do-while handles the current row before calling moveNext, so iteration starts from the
     * iterator's present position. Strict less-than keeps the first of equal distances: distances
     * 5, 2, 2 pick the second row. Any exception is logged and turned into an empty result.
     */
    protected Optional<RouteLine> findClosestRoute(RowIterator features, ICoordinate<Double> target) {
        try {
            FeatureGeometryProvider closestRoute = null;

            // Starting at the largest double lets any finite distance replace it on the first
            // comparison.
            double smallestDistance = Double.MAX_VALUE;
            do {
                FeatureGeometryProvider route = (FeatureGeometryProvider) features.current();
                double distanceValue = route.getFeatureGeometry().getDistance(target, RequestContext.getInstance());
                if (distanceValue < smallestDistance) {
                    closestRoute = route;
                    smallestDistance = distanceValue;
                }
            }
            while (features.moveNext());

            // Stays null only if no distance fell below the start value, such as when every
            // distance is NaN or infinite.
            if (closestRoute == null) {
                throw ThrowableUtil.create("no closest feature found even though " + features.getRowCount() + " were iterated");
            }

            return Optional.of(createRoute(closestRoute));
        } catch (Exception e) {
            ThrowableUtil.logWarn(Logs.USER, "closest feature to point-of-interest could not be evaluated", e);
            return Optional.empty();
        }
    }

    /**
     * Delegating keeps every created target a RouteLine, matching getTargetClass.
     */
    @Override
    public TrackViewSource createTarget(FeatureGeometryProvider provider) {
        return createRoute(provider);
    }
}
