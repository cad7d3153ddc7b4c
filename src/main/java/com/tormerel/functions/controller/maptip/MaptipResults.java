/*
 * Static helpers that turn the raw row iterator of a maptip query into its joined, grouped form.
 * fetchResult looks the query up in a layer map and joins it. joinResult applies the maptip joins
 * and requires the result to stay a grouped iterator. A missing or empty result is noted in the
 * trace and, at warn level, in the geoserver log.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.maptip.LayerMap;

import org.apache.log4j.Level;

public class MaptipResults {

    /**
     * Private constructor: the class only holds static methods.
     */
    private MaptipResults() {
    }

    @SuppressWarnings("unchecked")
    static GroupedRowIterator<? extends FeatureGeometryProvider> fetchResult(LayerMap map,
            QueryDescription description, TimedAction support) {

        @SuppressWarnings("rawtypes")
        GroupedRowIterator<?> iterator = map.get(description);
        if (iterator == null || iterator.isEmpty()) {

            support.addMessageLazy(() -> "handler_maptip, no rows available in data iterator ...");

            logMissing(map, description);

            // Returns a missing or empty iterator unchanged without joining, so callers get null
            // when the query has no entry in the map.
            return (GroupedRowIterator<? extends FeatureGeometryProvider>) iterator;
        }
        return joinResult(description, iterator);
    }

    private static void logMissing(LayerMap map, QueryDescription description) {
        // The level check avoids building the message, which includes the whole map's string form,
        // when warnings are off.
        if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
            Logs.GEOSERVER.warn(
                    "Requested maptip features not found, because the underlying data has been changed. For example in the scenario with clustering and long session timeout: "
                            + map.toString() + "; " + "condition: " + describeQuery(description) + "; "
                            + "query: " + description.toString());
        }
    }

    private static String describeQuery(QueryDescription query) {
        // Returns N/A for a null query or condition so the condition part of the warning still has
        // a value.
        if (query == null || query.getCondition() == null) {
            return "N/A";
        }
        return query.getCondition().toString();
    }

    @SuppressWarnings("unchecked")
    public static GroupedRowIterator<? extends FeatureGeometryProvider> joinResult(QueryDescription description,
            GroupedRowIterator<?> iterator) {
        RowIterator rowIterator = JoinApplier.applyJoins(
                iterator, description,
                ResultDisplayTarget.MAPTIP);
        // JoinApplier returns a plain RowIterator; maptip processing needs grouped rows, so any
        // other type ends in an exception.
        if (rowIterator instanceof GroupedRowIterator) {
            return (GroupedRowIterator<? extends FeatureGeometryProvider>) rowIterator;
        } else {
            throw ThrowableUtil
                    .create("Maptip cannot handle result iterators of the type returned from JoinedDataUtil");
        }
    }

}
