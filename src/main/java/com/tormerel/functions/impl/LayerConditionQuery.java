/*
 * Internal query that runs a caller-supplied condition against one user layer and returns the
 * given columns. The layer provides the map service, the configuration, the query source, and the
 * queryable resource that serves as the data table.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.List;

public class LayerConditionQuery extends InternalQuery
{
	private final UserLayer layer;

	public LayerConditionQuery(final UserLayer layer, final Condition condition, final List<? extends DataColumn> fields)
	{
		super(condition);
		this.layer = layer;
		// getQueryable reads this.layer, so the layer must be assigned before the result fields
		// are built. The three flags are fixed here, while the columns come from the caller.
		this.result = new ResultFieldsQueryNoProject(getQueryable(), false, true, false, fields);
		this.filter = ResultDescription.create();
		this.filter.setPageSize(-1);
		this.filter.setReadOnly();
	}

	@Override
	public MapService<?> getMapService()
	{
		return this.layer.getDataSource2();
	}

	@Override
	public UserQuerySource getQuerySource()
	{
		return this.layer;
	}

	public QueryableLayer<?> getQueryable()
	{
		return this.layer.getResource();
	}

	@Override
	public ConfigParameter getConfigParameter()
	{
		return this.layer.getConfig2();
	}

	@Override
    public DataTable getDataTable() {
		return getQueryable();
	}
}
