/*
 * Replaces a query's rows with the output of a join when the rows' column set carries join
 * definitions, either as a QueryResult itself or as the definition held by an FtsRecordset.
 * applyAll walks a map of queries to row iterators and swaps in each joined iterator. applyJoins
 * tries the available joins in order and keeps the first one that returns without throwing. It
 * falls back to the original rows when no join applies, every join fails, or the join yields no
 * rows.
 */
package com.tormerel.functions.data.join;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.recordset.FtsRecordset;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.QueryResult;

import java.util.Map;
import java.util.Optional;

public class JoinApplier {

	private JoinApplier() {
	}

	public static <T extends Query2<?>> void applyAll(Map<T, RowIterator> results) {
		for (Map.Entry<T, RowIterator> entry : results.entrySet()) {
			RowIterator rows = entry.getValue();
			RowIterator joinedRows = applyJoinsWithResults(rows, entry.getKey());
			// The entry is replaced only when the iterator changed, through the entry itself, so
			// the map is never structurally modified while it is being iterated.
			if (joinedRows != rows) {
				entry.setValue(joinedRows);
			}
		}
	}

	public static RowIterator applyJoins(RowIterator rows, Query2<?> query2, ResultDisplayTarget target) {
		if (rows == null || rows.isEmpty2()) {
			return rows;
		}
		ColumnSet fields = rows.getDataSet();
		QueryResult shape = toJoinResult(fields);
		if (shape == null) {
			return rows;
		}
		Optional<RowIterator> results = tryJoins(rows, query2, fields, shape, target);
		// An empty join result falls back to the source rows, so a join that matches nothing never
		// hides the original data.
		if (results.isPresent() && !results.get().isEmpty2()) {
			return results.get();
		}
		return rows;
	}

	public static RowIterator applyJoinsWithResults(RowIterator rows, Query2<?> query2) {
		return applyJoins(rows, query2, ResultDisplayTarget.RESULTS);
	}

	private static Optional<RowIterator> tryJoins(RowIterator records, Query2<?> query,
			ColumnSet fields, QueryResult shape, ResultDisplayTarget target) {
		// Only the first join that does not throw is used. With joins A and B, A's result is
		// returned if A succeeds; B runs only after A has thrown and been logged.
		for (AbstractJoin join : shape.getJoins()) {
			try {
				return Optional.of(join.applyJoin(records, query, target));
			} catch (Exception e) {
				ThrowableUtil.logWarn(Logs.JDBC, "Failed to execute a join to " + fields.toString(), e);
			}
		}
		return Optional.empty();
	}

	private static QueryResult toJoinResult(ColumnSet fields) {
		if (fields instanceof QueryResult) {
			return (QueryResult) fields;
		}
		if (fields instanceof FtsRecordset) {
			AbstractResultColumn definition = ((FtsRecordset) fields).getDefinition();
			if (definition instanceof QueryResult) {
				return (QueryResult) definition;
			}
		}
		// Column sets that carry no query-result definition have no joins, so the caller keeps its
		// rows.
		return null;
	}

}
