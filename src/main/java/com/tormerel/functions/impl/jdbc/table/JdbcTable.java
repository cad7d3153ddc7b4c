/*
 * Loads the description of one database table over a fresh connection. It counts the rows, then
 * resolves the catalog, schema and bare table name from the count query's metadata, falling back
 * to the dotted parts of the given name. Next it reads each column from an empty SELECT and
 * registers itself with the resolved schema. For the JET4 dialect the count first probes the LIKE
 * wildcard and may switch the database to SQL92 for all later queries. getPossibleValues later
 * reaches the database again through schema and catalog to list the distinct values of one column
 * under a filter, sort and row limit.
 */
package com.tormerel.functions.impl.jdbc.table;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDataSet;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.encoding.IdentifierQuoter;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.jdbc.Catalog;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.SchemaInfo;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.IndexDto;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.log4j.Level;

public class JdbcTable {
	
	private static final String FAILED_SUFFIX = " ... failed";

	private final String tableName;
	private final String resolvedTableName; // ac.dbo.table1 --> table1 with schema dbo
	private final SchemaInfo schema;
	/**
	 * Keyed by the name as the driver reports it; a later column with the same exact name replaces
	 * an earlier one.
	 */
	private final Map<String, JdbcColumn> columns = new HashMap<>();
	/**
	 * Index descriptions supplied through addAttributes; the constructor leaves this empty.
	 */
	private final List<IndexDto> attributes = new ArrayList<>();

	/**
	 * Stays -1 when the count query fails, since the finally copies the local value whether or not
	 * it was read.
	 */
	private long rowCount = -1;

	/**
	 * @param table the table name to get the description for, possibly fully qualified such as ac.dbo.table1
	 */
	public JdbcTable(Database db, String table) {
		this.tableName = table;
		
		// Both are closed in the outer finally even when a step throws; failures while closing are
		// only logged.
		Connection conn = null;
		ResultSet rs = null;
		
		try (final TimedAction timer = new TimedAction("comm_app2sql: Table " + table, Logs.JDBC)) {
			try {
				conn = db.getConnection();
			} finally {
				// Records the connect attempt in the timer even when getConnection throws.
				timer.addMessage(new String[]{ "Connect to " + db.toString() });
			}
			
			long rowCount = -1;
            // The name goes into the SQL as given, so a qualified name such as ac.dbo.table1 is
            // queried as is.
            String sizeSql = "SELECT COUNT(*) FROM " + tableName;
			Statement stmt = conn.createStatement();
			try {
				if(db.getQueryBuilder() == SqlDialect.JET4) { // probe the LIKE wildcard; fall back to SQL92 when no row matches
					String jet3 = sizeSql + " WHERE '1' LIKE '*1'";
					try {
						rs = stmt.executeQuery(jet3);
						timer.addMessage(new String[]{ jet3 });

						// When the probe yields no row or a zero count, the plain count runs; e.g.
						// probe 0 and plain count 5 switches to SQL92, while an empty table keeps
						// JET4.
						if(!rs.next() || rs.getLong(1) == 0) {
							jet3 = sizeSql;
							rs = stmt.executeQuery(jet3);
							timer.addMessage(new String[]{ jet3 });
							rs.next();
							
							if(rs.getLong(1) > 0) {
								db.setQueryBuilder(SqlDialect.SQL92);
							}
						}
						timer.addMessage(new String[]{ "SQL Syntax: " + db.getQueryBuilder() });
					} catch(Exception e) {
						timer.addMessage(new String[]{ jet3 + FAILED_SUFFIX });
						throw db.createFailure("Failed to get the SQL syntax of the database (JDBC driver) - SQL query: " + jet3, e);
					}
				} else {
					// Other dialects run only the plain count, and its single row is moved to
					// before getLong(1).
					stmt.execute(sizeSql);
					rs = stmt.getResultSet();
					rs.next();
				}
				
				// Both branches leave rs on the count row, so the count and its metadata come from
				// the last query run.
				rowCount = rs.getLong(1);
				timer.addMessage(new String[]{ "size: " + rowCount });
				ResultSetMetaData rsm = rs.getMetaData();
				// Catalog, schema and table name are read from column 1 of the count query's
				// metadata, before stmt is reused for the column query.
				String[] tableParts = db.splitQualifiedName(table);
				Catalog catalog = resolveCatalog(db, rsm, tableParts, timer);
				this.schema = resolveSchema(db, rsm, tableParts, catalog, timer);
				this.resolvedTableName = resolveTableName(rsm, tableParts, timer);
			} catch (Exception e) {
				timer.addMessage(new String[]{ sizeSql + FAILED_SUFFIX });
				// Handled here only for the count and name steps; the error is wrapped again by
				// the outer catch with the table name.
				throw metadataError(db, sizeSql, e);
			} finally {
				this.rowCount = rowCount;
			}
			
            // WHERE 1 = 0 returns no rows, but the result set still carries the full column
            // metadata.
            String metadataSql = "SELECT * FROM " + tableName + " WHERE 1 = 0";
			try {
				stmt.execute(metadataSql);
			} catch (Exception e) {
				timer.addMessage(new String[]{ metadataSql + FAILED_SUFFIX });
				throw tableFieldsError(metadataSql, e);
			} finally {
				timer.addMessage(new String[]{ metadataSql });
			}
			
			try( ResultSet rsMeta = stmt.getResultSet()) {
				ResultSetMetaData rsm = rsMeta.getMetaData();
				
				timer.toggleIndentMarker();
				timer.addMessage("COLUMN", "TYPE", "SIZE", "CASE", "NULLABLE", "PRECISION", "SCALE", "CAN SEARCH", "CAN EDIT");
				
				// A column that fails to build is skipped with a warning, so the table can hold
				// fewer columns than the metadata reports.
				for(int col = 1; col <= rsm.getColumnCount(); col++ ) {
					try {
						JdbcColumn column = new JdbcColumn(rsm, col);
						columns.put(column.getName(), column);
						logColumn(column, timer);
					} catch(Exception e) {
						ErrorUtil.handleThrowable(e);
						if(Logs.JDBC.isEnabledFor(Level.WARN)) {
							Logs.JDBC.warn(String.format("Skipping a JDBC column %s from the relational table %s: %s", ColumnMetadata.getColumnName(rsm, col), this.tableName, e.getMessage()));
						}
					}
				}
			} finally {
				timer.toggleIndentMarker();
			}
			
			// Only a table with a resolved schema is registered with it; without one, the timer's
			// info level is set instead.
			if(this.schema != null) {
				this.schema.addTable(this);
			} else {
				timer.setInfoLevel();
			}

		} catch(Exception e) {
			// Every failure, including the already built metadata and field errors, is wrapped
			// once more with the table name.
			throw describeTableError(table, e);
		} finally {
			if(rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					ErrorUtil.handleThrowable(e);
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					ThrowableUtil.logWarn(Logs.JDBC, "Failed to close the connection to the database " + db.toString(), e);
				}
			}
		}
	}
	
	private static void logColumn(JdbcColumn column, TimedAction timer) {
		// Writes one row per column under the header written in the constructor; the CASE cell
		// shows INS for a case-insensitive column and SEN otherwise.
		timer.addMessage(column.getName(),
				column.getColumnType().toString(),
				String.valueOf(column.getColumnLength()),
				(column.isIndexed() ? "INS" : "SEN"),
				describeNullable(column),
				(column.getPrecision() == null ? "" : column.getPrecision().toString()),
				(column.getScale() == null ? "" : column.getScale().toString()),
				BooleanUtils.toStringYesNo(column.isReadOnly()),
				describeSearchable(column));
	}

	/**
	 * Checks run in order, so a nullable column shows yes, an auto-increment one with unknown or
	 * non-null nullability shows AUTO INCREMENT, and unknown without auto-increment leaves the
	 * cell empty.
	 */
	private static String describeNullable(JdbcColumn column) {
		if(Boolean.TRUE.equals(column.getNullable())) {
			return "yes";
		} else if(Boolean.TRUE.equals(column.getAutoIncrement())) {
			return "AUTO INCREMENT";
		} else if(Boolean.FALSE.equals(column.getNullable())) {
			return "no";
		} else {
			return "";
		}
	}

	private static UncheckedException tableFieldsError(String sql, Exception e) {
		return new UncheckedException("Failed to get the table fields - SQL query: " + sql, e, LOG_ERROR_CODE.JDBC_SELECT_FAILED);
	}

	private UncheckedException metadataError(Database db, String sql, Exception e) {
		// Keeps a specific code that the database already set; only the default client code is
		// replaced by the select-failed user message.
		UncheckedException ret = db.createFailure("Failed to read metadata about the table " + this.tableName + " - SQL query: " + sql, e);
		if(ret.isCode(CLIENT_ERROR_CODE.DEFAULT)) {
			ret.setUserMessage(LOG_ERROR_CODE.JDBC_SELECT_FAILED);
		}
		return ret;
	}

	private static UncheckedException describeTableError(String table, Exception e) {
		return ThrowableUtil.wrap("Failed to get the description of the table " + table, e);
	}

	/**
	 * Prefers the driver's catalog name, then the first part of a three-part name, e.g. ac for
	 * ac.dbo.table1; a void or unknown name falls back to the default catalog, and only a catalog
	 * found by name is logged.
	 */
	private static Catalog resolveCatalog(Database db, ResultSetMetaData rsm, String[] tableParts, TimedAction timer) throws SQLException {
		String catalog = null;
		Catalog ret = null;

		catalog = rsm.getCatalogName(1);
		if(Objects.isVoid(catalog)) {	
			if(tableParts.length == 3) {
				catalog = tableParts[0];
			}
		}
		
		if(!Objects.isVoid(catalog)) {
			ret = db.findCatalog(Database.catalogOrDefault(catalog));
		}

		if(ret == null) {
			ret = db.resolveDefaultCatalog();
		} else {
			if(!Objects.isVoid(ret.getCatalogName())) {
				timer.addMessage(new String[]{ db.getCatalogLabel() + " " + ret.getCatalogName() });
			}
		}
		return ret;
	}

	/**
	 * Takes the driver's schema or the second-to-last name part, so dbo for both ac.dbo.table1 and
	 * dbo.table1; an unmatched schema falls back to the catalog's default, and without a catalog
	 * the result is null.
	 */
	private static SchemaInfo resolveSchema(Database db, ResultSetMetaData rsm, String[] tableParts, Catalog catalog, TimedAction timer) throws SQLException {
		SchemaInfo ret = null;
		
        String schema = rsm.getSchemaName(1);
		if(Objects.isVoid(schema)) {
			if(tableParts.length >= 2) {
				schema = tableParts[tableParts.length - 2];
			}
		}

		if(catalog != null) {
			if(!Objects.isVoid(schema)) {
				ret = catalog.findSchema(schema);
			}
			if(ret == null) {
				ret = catalog.getDefaultSchema();
			}
		}
		
		if(ret != null && !Objects.isVoid(ret.getName())) {
			timer.addMessage(new String[]{ db.getSchemaLabel() + " " + ret.getName() });
		} else {
			timer.addMessage(new String[]{ "No " + db.getSchemaLabel() });
		}

		return ret;
	}

	/**
	 * Uses the driver's table name or else the last dotted part, e.g. table1; only a
	 * driver-supplied name is logged.
	 */
	private static String resolveTableName(ResultSetMetaData rsm, String[] tableParts, TimedAction timer) throws SQLException {
		String ret = rsm.getTableName(1);
		if(Objects.isVoid(ret)) {
			ret = tableParts[tableParts.length - 1];
		} else {
			timer.addMessage(new String[]{ "Table " + ret });
		}
		
		return ret;
	}

	/**
	 * Shows yes, or no followed by the reason from the writability check, e.g. "no (field is
	 * binary)".
	 */
	private static String describeSearchable(JdbcColumn column) {
		final StringBuilder ret = new StringBuilder();
		ret.append(BooleanUtils.toStringYesNo(column.getDomain().getValue()));
		if(!column.getDomain().getValue()) {
			ret.append(String.format(" (%s)", column.getDomain().getDescription()));
		}
		return ret.toString();
	}
	
	/**
	 * Goes through schema and then catalog; a table built without a schema, or a schema without a
	 * catalog, throws with the connect-failed code.
	 */
	public Database getDatabase() {
		SchemaInfo schema = getSchema();
		if(schema != null) {
			Catalog catalog = schema.getCatalog();
			if(catalog != null) {
				return catalog.getDatabase();
			}
		}
		 throw new UncheckedException("Can not connect to the database (table " + this.tableName + ")", null, LOG_ERROR_CODE.JDBC_CONNECT_FAILED);
	}

	public SchemaInfo getSchema() {
		return schema;
	}

	public String getResolvedTableName() {
		return resolvedTableName;
	}
	
	public String getTableName() {
		return tableName;
	}

	public long getRowCount() {
		return rowCount;
	}

	public List<JdbcColumn> getColumns() {
		// Builds a new list in map iteration order, so changes to it don't reach the table.
		return columns.values().stream().collect(Collectors.toList());
	}
	
	public List<IndexDto> getAttributes() {
		return new ArrayList<>(this.attributes);
	}
	
	public void addAttributes(List<IndexDto> indexes) {
		attributes.addAll(indexes);
	}

	/**
	 * Tries an exact match first; otherwise findColumnIgnoreCase throws rather than returning
	 * null.
	 */
	public DataColumn getColumn(String name) {
		DataColumn ret = columns.get(name);
		if(ret != null) {
			return ret;
		}
		return findColumnIgnoreCase(name);
	}

	/**
	 * Returns a column only when exactly one key matches ignoring case; with keys Id and ID, a
	 * lookup of id matches both and throws, just like no match.
	 */
	private DataColumn findColumnIgnoreCase(String name) {
	    String result = null;

	    for (String key: columns.keySet()) {
	        if (key.equalsIgnoreCase(name)) {
	            if (result == null) {
	                result = key;
	            } else {
	                result = null;
	                break;
	            }
	        }
	    }

	    final DataColumn ret = result != null ? columns.get(result) : null;
	    if(ret == null) {
			throw new UncheckedException("No column named " + name + " found in the table " + toString() + ". Existing columns are: " + LogBuffer.printValue(columns.values()), null, LOG_ERROR_CODE.FIELD_DOES_NOT_EXIST);
		}
	    return ret;
	}

	/**
	 * Builds SELECT DISTINCT over the field plus any sort columns, adds the filter's WHERE and the
	 * sort's ORDER BY, and runs it on a new connection from getDatabase().
	 */
	public ValueList getPossibleValues(DataColumn field, ResultDescription description, Filter2 filter) {
		try(TimedAction timer = new TimedAction("comm_app2sql: Get possible values", Logs.JDBC)) {
			final RecordComparator sort = description.getPrimarySort();

			final StringBuilder sql = new StringBuilder("SELECT DISTINCT ");
			
			sql.append(buildSelectList(field, sort));

			sql.append(" FROM ").append(getTableName());
			sql.append(buildWhereClause(filter));
			
			if(sort != null) {
				sql.append(sort.buildOrderBy(getDatabase().getQueryBuilder()));
			}

			final String sqlQuery = sql.toString();
			ResultDataSet result = null;
			int numRecords = -1;

			try(Connection conn = getDatabase().getConnection(); Statement statement = conn.createStatement()) {
				timer.addMessage(new String[]{ "Got a JDBC connection to " + conn.getMetaData().getURL() });
				final int maxRows = description.getMaxRows().intValue();
				// Fetches one row beyond the limit so checkValueLimit can tell an exceeded limit
				// from an exact fit, e.g. maxRows 100 fetches up to 101 rows.
				statement.setMaxRows(maxRows + 1 /* Check limit exceeded */);
				if(statement.execute(sqlQuery)) {
					result = new ResultDataSet(field, statement.getResultSet(), sort);
					numRecords = result.getRecordCount();
					checkValueLimit(field.getName(), description.isReadOnly(), timer, numRecords, maxRows);
					return result.toValueList();
				}
			} catch (Exception e) {
				timer.addMessage(new String[]{ "Error: " + e.getMessage() });
				throw ThrowableUtil.wrap(e);
			} finally {
				timer.addMessage(new String[]{ sqlQuery + ((numRecords != -1) ? (" -> " + numRecords + " found") : "") });
				timer.addMessage(new String[]{ "Results: " + result });
				timer.flush(Logs.JDBC);
				timer.close();
			}
			// Reached when execute reports no result set for the query.
			return null;
		}
	}

	private String buildWhereClause(Filter2 filter) {
		final StringBuilder ret = new StringBuilder();
		// A WHERE is added only for a non-empty filter whose condition has no post filter;
		// otherwise every row is selected.
		if(!filter.isEmpty() && filter.getCondition().getPostFilter() == null) {
			ret.append(" WHERE ");
			ret.append(filter.getCondition().toString(getDatabase().getQueryBuilder()));
		}
		return ret.toString();
	}

	private String buildSelectList(DataColumn field, RecordComparator sort) {
		// The set drops duplicates, so a sort on the field itself selects it once; the column
		// order in the select list is not fixed.
		final Set<String> list = new HashSet<>();
		list.add(quoteColumn(field));
		if(sort != null) {
			for(DataColumn sortColumn : sort.getColumns()) {
				list.add(quoteColumn(sortColumn));
			}
		}
		return list.stream().collect(Collectors.joining(","));
	}

	private String quoteColumn(DataColumn field) {
		return new IdentifierQuoter(field, getDatabase().getQueryBuilder()).quoted();
	}

	/**
	 * Checks the limit of values mapped.
	 * @param property the column name
	 * @param isCachedValues {@link ResultDescription#isReadOnly()}
	 * @param timer where to add the result
	 * @param rows number of records retrieved
	 * @param maxRows {@link ResultDescription#getMaxRows()}
	 */
	private static void checkValueLimit(String property, boolean isCachedValues, TimedAction timer, int rows, int maxRows) {
		// Beyond the limit, a non-cached request throws TOO_MANY_VALUES with the counts, while a
		// cached one only notes in the timer that the first records are kept.
		if(rows > maxRows) {
			if(!isCachedValues) {
				final String errorMessage = String.format("%s values found, for a column '%s'. Current limit: %s. Please check and adjust your project configuration (common or query), application configuration (the limits) or the map service, when you want to get more values!", rows, property, maxRows);
				throw new UncheckedException(errorMessage, null, CLIENT_ERROR_CODE.TOO_MANY_VALUES, rows, property, maxRows);
			} else {
				timer.addMessage(new String[]{ "Keep only the first records found" });
			}
		}
	}

	@Override
	public String toString() {
		return tableName;
	}

}
