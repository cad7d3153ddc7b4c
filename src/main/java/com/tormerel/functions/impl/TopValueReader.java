/*
 * Reads one value from a timestamp's configured query, run on its database connection. The
 * constructor removes every case-insensitive " TOP 1" from the query text, wraps the rest in a
 * table query and runs it once; the value read there is not kept. Each readValue call runs the
 * query again and reads the second result column, or returns null when the result is empty.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TIMESTAMP_Config;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.functions.impl.querying.TableQuery;

import java.util.Locale;
import java.util.regex.Pattern;

public class TopValueReader {
	private static final String TOP_ONE_CLAUSE = " TOP 1";
	private final TableQuery query;

	public TopValueReader(final TIMESTAMP_Config timestamp) {
		String query = timestamp.getQuery();

		// Only the form with a leading space is matched. For example, "SELECT top 1 id, ts FROM t"
		// becomes "SELECT id, ts FROM t".
		if (query.toUpperCase(Locale.ENGLISH).contains(TOP_ONE_CLAUSE)) {
			query = Pattern.compile(TOP_ONE_CLAUSE, Pattern.CASE_INSENSITIVE).matcher(query).replaceAll("");
		}

		this.query = new TableQuery(query, (DBCONNECT_Config) timestamp.getRef_Dbconnect());

		readFirstValue();
	}

	Object readValue() {
		return readFirstValue();
	}

	ConfigurableColumn<?> valueColumn() {
		return (ConfigurableColumn<?>) query.getResultFields().getColumns().get(1); // the value is read from the second column
	}

	/**
	 * Each call creates and runs a new query, so the value always reflects the current database
	 * contents.
	 */
	private Object readFirstValue() {
		final DataSetQuery result = query.createQuery();

		if (result.isEmpty()) {
			return null;
		} else {
			final ValueReader rs = (ValueReader) result.getRows();
			return rs.readValue(valueColumn());
		}
	}
}
