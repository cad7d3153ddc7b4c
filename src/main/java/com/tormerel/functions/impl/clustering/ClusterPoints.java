/*
 * Loads the point features matching one layer query from a feature service and turns them into a
 * sorted list of ClusterPoint objects, and renders such a list as a JSON array. queryClusterPoints
 * resolves the service, counts the matching features and rejects the query when the count exceeds
 * the query's own feature limit or the service's record cap. Only after both checks does it fetch
 * the rows, so an oversize result is never read. Each failure path logs and returns an empty list
 * instead of throwing, and toJson serializes the list that queryClusterPoints produces.
 */
package com.tormerel.functions.impl.clustering;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ClusterPoints
{
    /**
     * Factors handed to each ClusterPoint: services with a projected spatial reference use 100,
     * geographic ones 1000000, chosen once per query from the service's spatial reference.
     */
    private static final float projectedScale = 100.0f;
    private static final float geographicScale = 1000000.0f;

    private ClusterPoints()
    {}

    /**
     * Returns the points sorted by ClusterPoint's natural order; an empty list covers a null
     * argument, a missing or non-feature service, an unexpected count result, too many features,
     * no data and no rows.
     */
    public static List<ClusterPoint> queryClusterPoints(final LayerResultQuery layerResultQuery)
    {
        if (layerResultQuery == null)
        {
            Logs.GEOSERVER.warn("Query description argument is missing");
            return Collections.emptyList();
        }

        final MapServiceLayer mapServiceLayer = ServiceUtils.getServiceFromQuery(layerResultQuery);
        if (mapServiceLayer == null)
        {
            Logs.GEOSERVER.warn("No map service found in " + layerResultQuery.toString());
            return Collections.emptyList();
        }
        if (!(mapServiceLayer instanceof FeatureService))
        {
            Logs.GEOSERVER.warn("No queryable REST service found in " + layerResultQuery.toString());
            return Collections.emptyList();
        }
        final FeatureService featureLayer = (FeatureService) mapServiceLayer;

        // Both service calls return a map keyed by query; exactly one entry is expected, and it is
        // looked up with the same query object, so LayerResultQuery's equals must match the
        // returned key.
        final Map<LayerResultQuery, Integer> resultCounts = featureLayer.queryFeatureCount(GenericQuery.of(layerResultQuery));
        if (resultCounts.size() != 1)
        {
            Logs.GEOSERVER.warn("Wrong count of the results returned from 'queryFeatureCount' methode, using " + layerResultQuery.toString());
            return Collections.emptyList();
        }
        final Integer featuresCount = resultCounts.get(layerResultQuery);
        if (featuresCount == null)
        {
            Logs.GEOSERVER.warn("No features count evaluated from " + layerResultQuery.toString());
            return Collections.emptyList();
        }
        // Example: a limit of 500 and a count of 501 logs a TOO_MANY_FEATURES_FOUND error and
        // returns an empty list, while exactly 500 passes; the int count is compared as a long.
        final long maxFeatureCount = layerResultQuery.getLimits().getMaxFeatures().longValue();
        if (featuresCount.intValue() > maxFeatureCount)
        {
            final String message = "more than " + maxFeatureCount + " features found on cluster layer (" + layerResultQuery.asQueryable() + ")";
            ThrowableUtil.wrapWithCode(message, null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, maxFeatureCount).log();
            return Collections.emptyList();
        }

        // Second, independent cap taken from the service itself, so whichever of the two limits is
        // smaller decides.
        final long featureMaxCount = featureLayer.getMaxRecordCount();
        if (featuresCount.intValue() > featureMaxCount)
        {
            final String message = "more than " + featureMaxCount + " features found on cluster layer (" + layerResultQuery.asQueryable() + ")";
            ThrowableUtil.wrapWithCode(message, null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, featureMaxCount).log();
            return Collections.emptyList();
        }

        final ISpatialReference spatialReference = featureLayer.getSpatialReference();
        final float clusterCoordinateScale = (spatialReference.isGeographicSystem()) ? geographicScale : projectedScale;
        final Map<LayerResultQuery, RowIterator> rowIteratorHolder =
                  featureLayer.queryFeatures(GenericQuery.of(layerResultQuery));
        if (rowIteratorHolder == null)
        {
            Logs.GEOSERVER.warn("No feature data got querying map service from " + layerResultQuery.toString());
            return Collections.emptyList();
        }

        final RowIterator rowIterator = rowIteratorHolder.get(layerResultQuery);
        if (rowIterator == null)
        {
            Logs.GEOSERVER.warn("No row iterator got querying map service from " + layerResultQuery.toString());
            return Collections.emptyList();
        }

        // The do-while below reads current() before its first next(), so it needs at least one
        // row; this check plus reset() gives it a first row to start on.
        if (rowIterator.isEmpty2())
        {
            return Collections.emptyList();
        }

        final List<ClusterPoint> clusterPoints = new ArrayList<ClusterPoint>();
        boolean missingCoordinatesDetected = false;
        final List<String> ignoredObjectIds = new ArrayList<String>();
        rowIterator.reset();
        do
        {
            final FeatureGeometryProvider featureRow = (FeatureGeometryProvider) rowIterator.current();
            final ICoordinate coord = featureRow.getFeatureDescription().getCoordinate();
            // Features without a coordinate are skipped rather than failing the query; their
            // identifiers are gathered for one warning after the loop.
            if (coord == null)
            {
                missingCoordinatesDetected = true;
                ignoredObjectIds.add(featureRow.getIdentifier());
            }
            else
            {
                // The casts assume the coordinate holds Double values; any other type throws
                // ClassCastException.
                final Double xValue = (Double) coord.getX();
                final Double yValue = (Double) coord.getY();
                clusterPoints.add(new ClusterPoint(featureRow.getIdentifier(), xValue, yValue, clusterCoordinateScale));
            }
        }
        while (rowIterator.next());

        if (missingCoordinatesDetected)
        {
            Logs.GEOSERVER.warn("Features without coordinates cannot be added to clusterPoints. The following " +
                                          "features have been ignored: " + ignoredObjectIds);
        }
        Collections.sort(clusterPoints);
        return clusterPoints;
    }

    /**
     * Joins each point's own JSON with commas inside brackets, so two points give "[p1,p2]"; a
     * list that Objects.isVoid rejects yields the empty string rather than "[]".
     */
    public static String toJson(final List<ClusterPoint> clusterPoints)
    {
        if (Objects.isVoid(clusterPoints))
        {
            return StringUtils.EMPTY;
        }
        final StringBuilder clusterResultJson = new StringBuilder();
        clusterResultJson.append("[");
        if (clusterPoints.isEmpty() == false)
        {
            clusterResultJson.append(clusterPoints.get(0).toJson());
            for (int i = 1; i < clusterPoints.size(); i++)
            {
                clusterResultJson.append(",").append(clusterPoints.get(i).toJson());
            }
        }
        clusterResultJson.append("]");
        return clusterResultJson.toString();
    }

}
