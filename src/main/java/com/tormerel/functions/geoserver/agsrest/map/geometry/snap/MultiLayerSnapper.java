/*
 * Runs one paginated feature query per layer result query, limited to the map frame, and collects
 * each row's snap geometry into a map keyed by that query, with nulls dropped. With more than one
 * query, a failing query is logged and skipped, so the map holds only the layers that succeeded.
 * With a single query, its failure is rethrown. When no query succeeds, the error reports too many
 * snap features if any failure was of that kind, and a generic failure otherwise.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * enum strategy implementation for {@link LayerSnapper}
 */
enum MultiLayerSnapper implements LayerSnapper {
	INSTANCE;

	
	@Override
	public Map<LayerResultQuery, List<IPointColl>> snap(AgsRestDataStore<?> serviceAgsRest, MapFrame mapFrame,
			List<LayerResultQuery> resultQueries) {
		
	    // correctlyFetched becomes true on the first success and is never reset. tooManyFeatures
	    // records whether any skipped query hit the feature limit.
	    boolean correctlyFetched = false, tooManyFeatures = false;
	    Map<LayerResultQuery, List<IPointColl>> result = new HashMap<>(resultQueries.size());
		
		for (LayerResultQuery resultQuery : resultQueries) {
		    try {
    			PaginatedFeatureQuery query = new QueryBuilder()
    				.setService(serviceAgsRest)
    				.setQueryDescription(resultQuery)
    				.setMapFrame(mapFrame)
    				.setPaginated(true)
    				.build();
    		 	query.execute();
    		 	
    			ResultTable table = query.getResult();
    			
    			List<IPointColl> aligns = new ArrayList<>(table.rowCount());
                
    			table.forEachTypedRow(row -> {
    		        IPointColl align = row.getSnapGeometry();
    		        aligns.add(align);
    		    });
    						
    			// Nulls are removed after collection. For example, rows giving [g1, null, g2]
    			// store [g1, g2], and a layer whose rows all lack snap geometry maps to an empty
    			// list.
    			result.put(resultQuery, aligns.stream().filter(Objects::nonNull).collect(Collectors.toList()));
    			
    			correctlyFetched = true;
    		} catch (Exception e) {
    		    // A lone query's exception is rethrown wrapped instead of being turned into the
    		    // summary errors below.
    		    if (resultQueries.size() > 1) {
                    if (e instanceof UncheckedException
                            && ((UncheckedException) e).isCode(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND)) {
                        ThrowableUtil.logWarn(Logs.GEOSERVER, "Too many snap features found (limit for layer exceeded - consider adjusting the max result setting on the layer).", e);

                        // The isCode test repeats the branch condition, so this line always sets
                        // the flag to true.
                        tooManyFeatures |=
                                ((UncheckedException) e).isCode(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND);
                    } else {
                        ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to process REST query, continuing with more queries to be handled", e);
                    }
                } else {
                    throw ThrowableUtil.wrap(e);
                }
            }
		}
		
		// One success is enough to return. For example, if three queries run and two fail on the
		// feature limit, the map comes back with one entry.
		if (correctlyFetched) {
		    return result;
		} else if (tooManyFeatures) {
		    throw ThrowableUtil.wrapWithCode("Too many snap features found, all queries have failed.", null,
		            CLIENT_ERROR_CODE.TOO_MANY_SNAP_FEATURES_FOUND);
		} else {
		    // Also reached for an empty query list, where the message reports a count of 0.
		    throw ThrowableUtil.wrap("all REST queries (count: " + resultQueries.size() + ") have failed", (Throwable) null);
		}
	}
}
