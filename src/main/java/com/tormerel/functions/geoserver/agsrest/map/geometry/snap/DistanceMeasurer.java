/*
 * Measures the distance from each feature in a query result to a given point collection and
 * returns the distances keyed by feature description. The query-description overload builds and
 * runs a paginated query, then hands its result table to the row-iterator overload. That overload
 * rewinds the table and walks it row by row, asking the current session's geometry operations for
 * each distance.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum implementation for {@link MeasureStrategy}
 * 
 */
enum DistanceMeasurer implements MeasureStrategy {
    INSTANCE;

    @Override
    public Map<String, ILength> measure(AgsRestDataStore<?> serviceAgsRest, RowIterator rowIt,
            IPointColl poly, Measurement_Type_List topo) {
        
        // A null iterator, or any iterator that is not a ResultTable, yields an empty unmodifiable
        // map rather than an error.
        if (rowIt == null || !(rowIt instanceof ResultTable)) {
            return Collections.emptyMap();
        }

        Map<String, ILength> distanceResult = new HashMap<>();

        ResultTable resultTable = (ResultTable) rowIt;
        // Rewinding first means rows a caller has already stepped past are still measured, and the
        // do-while can read current() before the first moveNext().
        resultTable.reset();
        if (resultTable.isEmpty()) {
            return distanceResult;
        }
        
        // The geometry operations are looked up once per call from the current session, not once
        // per row.
        GeometryOperations geometryTools = MapServiceGroup.fromCurrentSession().getLayerQueries();

        // need to measure distance for each row
        do {
            RestFeatureDescription feat = resultTable.current().getFeature();
            
            IPointColl currentGeometry = feat.getGeometry();
            if (currentGeometry == null) {
                // One feature without geometry aborts the whole measurement with INVALID_GEOMETRY,
                // and any distances already computed are discarded.
                throw ThrowableUtil.wrapWithCode(
                        "FAILED :: calculate distance between " + feat.toString() + " and given geometry, because the feature doesn't contain any geometry", 
                        null,
                        CLIENT_ERROR_CODE.INVALID_GEOMETRY
                        );
            }

            ILength calculatedDistance = geometryTools.measureDistance(currentGeometry, poly, topo);
            
            // Feature descriptions are the keys, so two rows with the same description keep only
            // the later row's distance.
            distanceResult.put(feat.getDescription(), calculatedDistance);
        } while (resultTable.moveNext());

        return distanceResult;
    }

    
    
    
    @Override
    public <Q extends QueryDescription<?>> Map<String, ILength> measure(AgsRestDataStore<?> serviceAgsRest, Q description,
            IPointColl poly, Measurement_Type_List topo) {
        // The query is paginated here, unlike the single fetch in the geometry fetcher.
        PaginatedFeatureQuery query = new QueryBuilder()
                .setService(serviceAgsRest)
                .setQueryDescription(description)
                .setPaginated(true)
                .build();
        
        query.execute();
        // Delegating gives the query result the same rewind, empty-table and missing-geometry
        // handling as a caller-supplied table.
        return measure(serviceAgsRest, query.getResult(), poly, topo);
    }
}
