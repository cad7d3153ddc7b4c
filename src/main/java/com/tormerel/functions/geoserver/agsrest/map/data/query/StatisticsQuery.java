package com.tormerel.functions.geoserver.agsrest.map.data.query;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.map.query.StatisticsHelper;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import java.util.Date;
import java.util.Map;

/**
 * Statistics of a feature service column: COUNT/MIN/MAX, value counts and the latest date, run as
 * REST queries on the service through {@link StatisticsHelper}.
 */
public final class StatisticsQuery {

    private StatisticsQuery() {
    }

    /**
     * COUNT, MIN and MAX of the column; a statistics request where the layer supports it, sorted
     * single-value and count queries otherwise.
     */
    public static Map<Enum_Statistic_Function, Object> computeStatistics(final FeatureService service, final QueryContainer query,
            final DataColumn column) {
        return StatisticsHelper.calculateStatistics(service, query, column);
    }

    /**
     * The number of features of the query's source with a value in the column.
     */
    public static long countFeatures(final FeatureService service, final QueryContainer query, final DataColumn column) {
        return StatisticsHelper.countFeatures(service, query, column);
    }

    /**
     * The latest date of the column in the query's table layer, null when it cannot be read.
     */
    public static Date queryDateValue(final QueryContainer query, final DataColumn column) {
        return StatisticsHelper.latestDate(query, column);
    }
}
