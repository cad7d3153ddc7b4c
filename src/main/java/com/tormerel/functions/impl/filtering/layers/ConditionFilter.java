/*
 * Gives, for each layer that has a parsed condition, the names of that layer's columns that the
 * condition refers to. The map handed in is stored as it is, and getTables returns its live key
 * set.
 */
package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.QueryableLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class ConditionFilter implements ColumnFilter {
    private final Map<QueryableLayer<?>, Condition> conditions;

    ConditionFilter(Map<QueryableLayer<?>, Condition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public List<String> getColumnNames(QueryableLayer<?> layer) {
        Condition matchingCondition = conditions.get(layer);
        // A layer missing from the map gets an empty, modifiable list, so callers cannot tell "no
        // condition" from "no matching column".
        if (matchingCondition == null) {
            return new ArrayList<>();
        } else {
            return matchingColumns(layer, matchingCondition);
        }
    }

    private static List<String> matchingColumns(QueryableLayer<?> layer, Condition matchingCondition) {
        // Every column of the layer is offered to the condition, and a column is kept when
        // withColumn returns a non-null result; names come out in the layer's column order.
        return layer.getColumns()
                .stream()
                .filter(clm -> matchingCondition.withColumn(clm) != null)
                .map(DataColumn::getName).collect(Collectors.toList());
    }

    @Override
    public final Set<QueryableLayer<?>> getTables() {
        return conditions.keySet();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("conditions", this.conditions);
        return builder.toString();
    }
}
