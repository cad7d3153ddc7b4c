/*
 * Presents a Recordset and its RecordsetResult as a query, so code built around AbstractQuery can
 * show the recordset. It has no map service, config parameter or condition, and its query
 * description is an empty one created at construction.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

public class RecordsetQuery extends AbstractQuery<AbstractQueryResult>
{
    private final Recordset recordset;
    private final ResultDescription query;
    private final RecordsetResult result;

    public RecordsetQuery(Recordset recordset, RecordsetResult result) {
        this.recordset = recordset;
        // A fresh ResultDescription with nothing set; getQuery returns this same instance each
        // time.
        this.query = ResultDescription.create();
        this.result = result;
    }

    @Override
    public ResultDisplayTarget getSourceType()
    {
        // Fixed, whatever source the Recordset itself was created with.
        return ResultDisplayTarget.RESULTS;
    }

    @Override
    public MapService<?> getGroupKey()
    {
        return null;
    }

    @Override
    public ResultDescription getQuery()
    {
        return query;
    }

    @Override
    public ConfigParameter getConfigParameter()
    {
        return null;
    }

    @Override
    public DataTable getContainer()
    {
        return this.recordset;
    }

    public RecordsetResult getResult() {
        return this.result;
    }

    @Override
    public Condition getCondition()
    {
        return null;
    }

    @Override
    public AbstractQueryResult getFieldSet()
    {
        return getResult();
    }
}
