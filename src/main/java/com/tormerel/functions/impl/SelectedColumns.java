package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.List;

/** Extended {@code SourceConditionQuery} that has an explicit list of columns */
public class SelectedColumns extends SourceConditionQuery {
	/**
	 * A copy of the columns passed in, so later changes to the caller's list do not show up here.
	 */
	private final List<? extends DataColumn> columns;

	public SelectedColumns(QueryContainer container, Condition condition, List<? extends DataColumn> columns2) {
		super(container, condition, columns2);
		columns = ListCopier.copy(columns2);
	}

	/**
	 * Joins the names with a comma and space, for example "a, b"; an empty selection gives an
	 * empty string.
	 */
	public String joinColumnNames() {
		StringBuilder sb = new StringBuilder();
		for (DataColumn col : getSelectedColumns()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(col.getName());
		}
		return sb.toString();
	}

	public List<? extends DataColumn> getSelectedColumns() {
		return columns;
	}

	/**
	 * Looks the name up in the whole table, not just the selected columns.
	 */
	public DataColumn getColumnByName(String columnName) {
		return getTable().getColumn(columnName);
	}

	/**
	 * The queried table; same as {@link #getDataTable()}.
	 */
	public DataTable getTable() {
		return getDataTable();
	}

	/**
	 * Same as {@link #getSelectedColumns()}.
	 */
	public List<? extends DataColumn> getDataColumns() {
		return getSelectedColumns();
	}

	/**
	 * The names of the selected columns, see {@link #joinColumnNames()}.
	 */
	public String getOutFields() {
		return joinColumnNames();
	}

	/**
	 * The queried layer, see {@link #getQueryable()}.
	 */
	public QueryableLayer<?> getDataSource() {
		return getQueryable();
	}

	/**
	 * Same as {@link #getDataSource()}.
	 */
	public QueryableLayer<?> getLayer() {
		return getQueryable();
	}

	/**
	 * The result description (row limits) of the query, see {@link #getQuery()}.
	 */
	public ResultDescription getColumnSet() {
		return getQuery();
	}

	/**
	 * The result fields of the query, see {@link #getResult()}.
	 */
	public AbstractQueryResult getQueryResult() {
		return getResult();
	}
}
