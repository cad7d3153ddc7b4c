/*
 * Static entry points that wrap a layer-to-field map or a layer-to-condition map in the matching
 * ColumnFilter, which keeps the map it is given.
 */
package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;

import java.util.Map;

/** static factory for FieldFilter and ConditionFilter instances. */
public final class FilterFactory {

    private FilterFactory() { }

    public static ColumnFilter ofFields(Map<QueryableLayer<?>, LayerField<?>> fields) {
        return new FieldFilter(fields);
    }

    public static ColumnFilter ofConditions(Map<QueryableLayer<?>, Condition> conditions) {
        return new ConditionFilter(conditions);
    }
}
