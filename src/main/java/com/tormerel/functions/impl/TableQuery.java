package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;

import java.util.List;

/**
 * Specifies a particular result query for database tables.
 */
public class TableQuery extends InternalQuery
{
	/**
	 * Table-backed query that carries no map service.
	 */
	private TABLE_Config tableConfig;
    private JdbcTable layerSource;
	private final boolean enabled;

	/**
	 * Constructor. Creates a new TableQuery object.
	 *
	 * @param cond
	 *            A boolean condition.
	 * @param table
	 *            The JdbcTable source that supplies the query table
	 * @param resultFields
	 *            the result columns for returning data to client.
	 * @param queryDescription result description of the query
	 * @param queryAvailable whether the query is currently available to client
	 * @param tableConfig query config
	 */
	public TableQuery(final Condition cond, final JdbcTable table, final List<DataColumn> resultFields,
	        final ResultDescription queryDescription, final boolean queryAvailable, final TABLE_Config tableConfig)
	{
		// The result fields are built from the table passed in. The caller's description becomes
		// the filter, and neither is rebuilt later.
		super(cond);
		this.tableConfig = tableConfig;
		this.layerSource = table;
		this.enabled = queryAvailable;
		this.result = new ResultFieldsQueryNoProject(this.layerSource, resultFields);
		this.filter = queryDescription;
	}

	@Override
	public DataTable getDataTable()
	{
		return this.layerSource;
	}

	@Override
	public ConfigParameter getConfigParameter()
	{
		return this.tableConfig;
	}

	/**
	 * A plain database table has no map service, so this is always null and callers must handle
	 * that.
	 */
	@Override
	public MapService<?> getMapService()
	{
		return null;
	}

	/**
	 * Availability is fixed at construction and cannot change afterwards.
	 */
	@Override
	public boolean isEnabled()
	{
		return enabled;
	}
}
