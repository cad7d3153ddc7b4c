package com.tormerel.functions.impl.querying;

import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;

import java.util.List;

public interface Queryable extends DataTable
{
	/**
	 * Runs the given query against this table and returns the resulting rows.
	 */
	RowIterator query(Query2<?> query);

	/**
	 * Runs a query of one layer or table: a {@link Query2} as {@link #query(Query2)}, any other as a
	 * request of that one query ({@link #query(QueryRequest)}).
	 */
	default RowIterator query(LayerQuery<?> query)
	{
		if (query instanceof Query2)
		{
			return query((Query2<?>) query);
		}
		return query(GenericQuery.of(query));
	}

	/**
	 * Runs a request of one query against this table, as {@link #query(Query2)}; a table that
	 * answers requests of several queries overrides this.
	 */
	default RowIterator query(QueryRequest<?> request)
	{
		final List<?> descriptions = request.getQueryDescriptions();
		if (descriptions == null || descriptions.size() != 1 || !(descriptions.get(0) instanceof Query2))
		{
			throw new IllegalArgumentException("A request of exactly one query is expected by " + getName() + ", got "
					+ (descriptions == null ? "none" : descriptions.size() + " descriptions"));
		}
		return query((Query2<?>) descriptions.get(0));
	}

	/**
	 * The SQL dialect where clauses for this table are written in; the plain SQL 92 dialect unless
	 * the table's source speaks another.
	 */
	default SqlDialect getSqlSyntax()
	{
		return SqlDialect.SQL92;
	}
}
