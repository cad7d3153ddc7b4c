/*
 * Builds the query for a layer-to-table join and keeps the last one created, so the result-field
 * config is read back from that query; errors are rethrown wrapped rather than turned into rows.
 */
package com.tormerel.functions.data.join.kind.layer;

import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.join.DefaultJoin;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.relation.join.JoinQuery;

import java.util.Set;

public class LayerTableJoin extends DefaultJoin {

    /**
     * Set by createQuery and replaced on each call.
     */
    private JoinQuery query;

    public LayerTableJoin(JOIN_Config joinConfig, ConfigurableColumn<RESULTFIELD_Config> resultFieldConfig) {
        super(joinConfig, resultFieldConfig);
    }

    public JoinQuery createQuery(RowIterator table, ResultDisplayTarget displayTarget) {
        this.query = new JoinQuery(config, resultFields, table, displayTarget);
        return query;
    }

    @Override
    public RESULTFIELD_Config getResultField() {
        // Reads from the stored query, so createQuery or query must have run before this is
        // called.
        return query.getResultFieldConfig();
    }

    @Override
    public JoinKey buildQuery(String layerId, String tableId, DataColumn fieldColumn, Set<String> fieldValues) {
        return null;
    }

    @Override
    public RowIterator toError(Exception e) {
        // Always throws the wrapped exception, so no error iterator is ever returned.
        throw ThrowableUtil.wrap("Failed to join a layer with a table", e);
    }

    @Override
    public Query2 query(RowIterator table, ResultDisplayTarget displayTarget) {
        return createQuery(table, displayTarget);
    }
}
