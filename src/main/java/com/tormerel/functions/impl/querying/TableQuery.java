/*
 * Builds a query from an SQL select string and a database connection. The constructor parses the
 * statement once into a table source, a where condition, result columns and an optional sort
 * order, and stores them in final fields. The query has no configuration parameter or group key
 * and always displays internally. createQuery hands the query to its own JDBC table to run.
 */
package com.tormerel.functions.impl.querying;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.parsing.SelectStatement;
import com.tormerel.core.data.query.parsing.where.WhereClauseParser;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.functions.data.source.cache.DataSourceRegistry;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;

import java.util.ArrayList;
import java.util.List;

/**
 * A query based on a configured table
 */
public class TableQuery extends AbstractQuery
{

	private final ResourceReference<JdbcTable> tableSource;
	private final Condition condition;
	private final ResultFieldsQueryNoProject resultFields;
	private final ResultDescription query;

	public TableQuery(String sql, DBCONNECT_Config dbConnect)
	{
		SelectStatement select = new SelectStatement(sql);
		TABLE_Config tableConfig = new TABLE_Config();
		tableConfig.setRef_Dbconnect(dbConnect);
		// Only the first table named in the statement is used.
		tableConfig.setTechnical_Name(select.getTables().get(0));
		// The registry returns an existing entry for this configuration or creates a new one.
		this.tableSource = DataSourceRegistry.getOrCreate(tableConfig);
		JdbcTable jdbcTable = this.tableSource.getResource();
		// The where clause is parsed against the resolved table, so the table has to be obtained
		// first.
		this.condition = WhereClauseParser.parse(select.getWhereClause(), jdbcTable);
		List<DataColumn> columns = new ArrayList<>();
		for (String column : select.getColumns())
		{
			columns.add(jdbcTable.getColumn(column));
		}
		this.query = ResultDescription.create();
		this.resultFields = new ResultFieldsQueryNoProject(jdbcTable, columns);
		// Example: ORDER BY a, b gives a comparator over columns a then b using the statement's
		// single direction flag. It is set on both the result fields and the result description so
		// both sort the same way.
		if (!select.getOrderBy().isEmpty())
		{
			List<DataColumn> orderByColumns = new ArrayList<>();
			for (String orderBy : select.getOrderBy())
			{
				orderByColumns.add(jdbcTable.getColumn(orderBy));
			}
			RecordComparator orderBy = RecordComparator.create(select.isAscending(),
					orderByColumns.toArray(new DataColumn[orderByColumns.size()]));
			this.resultFields.setSortOrder(orderBy);
			this.query.setSortOrder(orderBy);

		}
	}

	@Override
	public ResultDisplayTarget getSourceType()
	{
		return ResultDisplayTarget.INTERNAL;
	}

	public DataSetQuery createQuery()
	{
		return getTableSource().executeQuery(this);
	}

	public JdbcTable getTableSource()
	{
		// The reference is resolved on every call rather than being kept in a field.
		return this.tableSource.getResource();
	}

	public ResultFieldsQueryNoProject getResultFields()
	{
		return this.resultFields;
	}

	@Override
	public Condition getCondition()
	{
		return this.condition;
	}

	@Override
	public ConfigParameter getConfigParameter()
	{
		return null;
	}

	@Override
	public MapService<?> getGroupKey()
	{
		return null;
	}

	@Override
	public ResultDescription getQuery()
	{
		return this.query;
	}

	@Override
	public AbstractResultColumn getFieldSet()
	{
		return getResultFields();
	}

	@Override
	public DataTable getContainer()
	{
		return getTableSource();
	}
}
