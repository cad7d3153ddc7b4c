/*
 * Runs one non-paginated feature query for the given description and collects each returned
 * feature's geometry into a list, in the order the result table yields them. An empty result gives
 * an empty, modifiable list. Unlike the distance measurer, it does not reject features without
 * geometry.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Enum implementation for {@link GeometryFetcher}.
 * 
 */
enum QueryGeometryFetcher implements GeometryFetcher {
    INSTANCE;
    
    @Override
    public <Q extends QueryDescription<?>> List<IPointColl> fetchGeometries(AgsRestDataStore<?> serviceAgsRest, Q query) {
        // A null query fails here with a NullPointerException before any query is built.
        Validate.notNull(query);
        
        PaginatedFeatureQuery fQuery = new QueryBuilder()
                .setService(serviceAgsRest)
                .setQueryDescription(query)
                .setPaginated(false)
                .build();
        
        fQuery.execute();
        
        // The result is read only after execute() has run the query.
        ResultTable result = fQuery.getResult();
        List<IPointColl> result2 = new ArrayList<>();
        // The table is rewound so the do-while starts at the first row, with current() valid
        // whenever the table is not empty.
        result.reset();
        if (result.isEmpty()) {
            return result2;
        }
        
        do {
            RestFeatureDescription cur = result.current().getFeature();
            IPointColl geometry = cur.getGeometry();
            
            // A feature without geometry adds a null entry, so callers must handle nulls in the
            // list.
            result2.add(geometry);
        } while(result.moveNext());
        
        return result2;
    }

}
