/*
 * Adds coordinates in further projections to the feature descriptions behind a query's rows. It
 * runs only when the query asks for a highlight and has rows. It gathers descriptions from the
 * query service and, for feature services, from the rows themselves. Each description's centroid
 * is then reprojected into every selected projection, and each reprojected point is stored back on
 * its description.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.service.FeatureServiceRow;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

enum FeaturePointAssigner implements FeatureRowConsumer {

    INSTANCE;

    @Override
    public void acceptRow(FeatureQueryService queryService, AgsRestDataStore<?> service, Query2<?> query, RowIterator rowIterator) {
        // The optional highlight value is later cast to ProjectionSelection, so any value present
        // must be of that type.
        final Optional<?> counterpartProjections = query.findHighlight();
        // Queries without a highlight, and empty results, are left unchanged.
        if (counterpartProjections.isPresent() && rowIterator.getRowCount() > 0) {
            // Descriptions are added to this list below, so getRelatedTables must return a mutable
            // list.
            final List<RestFeatureDescription> descriptions = queryService.getRelatedTables(rowIterator);

            // collect the feature descriptions carried by the rows
            if (ServiceTypePredicates.featureServicePredicate().test(service)) {
                // Iteration starts at the iterator's current position without a reset and leaves
                // it on the last row.
                do {
                    final ValueSource selectedMap = rowIterator.current();

                    // Rows that are not FeatureServiceRow, or that carry no description, add
                    // nothing.
                    if (selectedMap instanceof FeatureServiceRow
                            && ((FeatureServiceRow) selectedMap).getMap() != null) {
                        final RestFeatureDescription relatedLayerRow = ((FeatureServiceRow) selectedMap).getMap();

                        descriptions.add(relatedLayerRow);
                    }

                } while (rowIterator.moveNext());
            }

            // For a map service only getRelatedTables supplies descriptions. If none are found,
            // nothing is reprojected.
            if (descriptions.isEmpty()) {
                return;
            }


            // convert feature descriptions to selected projection
            Map<IPointCollSinglepoint, RestFeatureDescription> map = new HashMap<>();
            descriptions.forEach(d -> {
                // The key is a single point built from the centroid in the description's own
                // spatial reference. If two keys are equal, the later description replaces the
                // earlier one.
                IPointCollSinglepoint pc = PointCollPoint.singlepart(d.getCentroid(),
                        d.getGeometry().getSpatialReference());

                map.put(pc, d);
            });

            final GeometryOperations operations = MapServiceGroup.fromCurrentSession().getLayerQueries();
            // All centroids are reprojected in one call per projection. The returned map links
            // each original point to its reprojected point.
            for (Projection proj : ((ProjectionSelection) counterpartProjections.get()).getProjections()) {
                final Map<IPointCollSinglepoint, IPointCollSinglepoint> counterpartPts = operations
                        .reprojectAll(map.keySet(), proj.getSpatialReference());

                counterpartPts.forEach((k, v) -> {
                    RestFeatureDescription desc = map.get(k);
                    // Each description receives one coordinate for each selected projection. For
                    // example, two projections add two coordinates.
                    desc.putCoordinate(v);
                });
            }
        }
    }
}
