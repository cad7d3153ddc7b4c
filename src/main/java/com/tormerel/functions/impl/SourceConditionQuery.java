/*
 * Internal query that runs a caller-supplied condition against the resource of a query container
 * and returns the given columns. The container also provides the map service, the configuration
 * and the query source.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.List;

public class SourceConditionQuery extends InternalQuery
{
	private final QueryContainer source;

	public SourceConditionQuery(final QueryContainer source, final Condition condition, final List<? extends DataColumn> fields)
	{
		super(condition);
		this.source = source;
		// getQueryable reads this.source, so the source must be assigned before the result fields
		// are built.
		this.result = new ResultFieldsQueryNoProject(getQueryable(), false, true, false, fields);
		// A fresh result description is created for this query, given its page size and then set
		// read-only.
		this.filter = ResultDescription.create();
		this.filter.setPageSize(-1);
		this.filter.setReadOnly();
	}

	@Override
	public MapService<?> getMapService()
	{
		return this.source.getDataSource2();
	}

	@Override
	public UserQuerySource getQuerySource()
	{
		return this.source;
	}

	public QueryableLayer<?> getQueryable()
	{
		return this.source.getResource();
	}

	@Override
	public ConfigParameter getConfigParameter()
	{
		return this.source.getConfig2();
	}

	@Override
    public DataTable getDataTable() {
		return getQueryable();
	}
}
