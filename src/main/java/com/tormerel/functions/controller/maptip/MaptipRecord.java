/*
 * Bundles a recordset selection with the query it belongs to and that query's joined row iterator,
 * as built per layer before a maptip is created from it. Only the selection is fixed at
 * construction; query and rows are set afterwards.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;

public class MaptipRecord {

    private final com.tormerel.functions.data.recordset.MaptipSelection result;
    /**
     * Null until setJoinedRows is called.
     */
    private GroupedRowIterator<? extends FeatureGeometryProvider> joinedRows;
    private QueryDescription query;

    public MaptipRecord(com.tormerel.functions.data.recordset.MaptipSelection result) {
        this.result = result;
    }

    public com.tormerel.functions.data.recordset.MaptipSelection getResult() {
        return result;
    }

    public GroupedRowIterator<? extends FeatureGeometryProvider> getJoinedRows() {
        return joinedRows;
    }

    public void setJoinedRows(GroupedRowIterator<? extends FeatureGeometryProvider> joinedRows) {
        this.joinedRows = joinedRows;
    }

    public QueryDescription getQuery() {
        return query;
    }

    public void setQuery(QueryDescription query) {
        this.query = query;
    }

}
