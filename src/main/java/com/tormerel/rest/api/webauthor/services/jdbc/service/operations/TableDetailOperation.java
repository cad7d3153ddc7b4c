/*
 * Fetches the requested tables with their columns and indexes, running on a worker thread under a
 * time limit. Each name is first split into catalog, schema and table at the separator. When that
 * finds nothing, the name is retried with catalog and schema taken from the database metadata.
 * Names still not found add a table warning, failed index lookups add index warnings, and all
 * found tables are mapped into schema DTOs that carry those warnings. An overrun becomes a timeout
 * result with no DTO.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.operations;

import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.jdbc.metadata.LikePatternBuilder;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.QueryException;
import com.tormerel.functions.impl.jdbc.table.JdbcTable;
import com.tormerel.functions.impl.jdbc.table.TableRef;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaDto;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaDtoMapper;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaListResponseDto;
import com.tormerel.rest.response.dto.WarningDto;
import com.tormerel.rest.response.dto.WarningType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

/**
 * This class retrieves selected tables with columns of a database.
 */
@TimedCache(duration = 60L, timeUnit = TimeUnit.SECONDS)
public class TableDetailOperation extends ARestOperationWithTimeout {

	private final String url;
	private final String user;
	private final String password;
	/**
	 * Holds this operation's own copy of the requested names, filled in the constructor.
	 */
	private final List<String> tableNames = new ArrayList<>();
	private final MetadataSource metadataSource;

	public TableDetailOperation(String url, String user, String password, List<String> tableNames, MetadataSource metadataSource, int timeOutSec) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.tableNames.addAll(tableNames);
		this.metadataSource = metadataSource;
		// A non-positive timeout becomes 60. For example, 0 gives 60 and 20 stays 20.
		this.timeout = timeOutSec > 0 ? timeOutSec : 60L;
	}

	/**
	 * Fetches the requested tables from the database within the configured time out period.
	 *
	 * @return status with dto or exception.
	 */
	public ServiceCheckResultWithDto fetch() {
		ResultTask task = new ResultTask(this.getClass().getName()) {
			protected ServiceCheckResultWithDto executeFetch() throws Exception {
				try {
					// Only UncheckedException is turned into a result here. The checked exceptions
					// from building table refs pass out of process to the thread manager.
					return new ServiceCheckResultWithDto(null, fetchTableDetails());
				} catch (UncheckedException dbCheckException) {
					return new ServiceCheckResultWithDto(dbCheckException, null);
				}
			}

			@Override
			public JobKind getExecutionType() {
				return CommonJob.COMMON;
			}

			@Override
			protected Object process() throws Exception {
				return executeFetch();
			}
		};

		Pair<Boolean, ServiceCheckResultWithDto> resultPair = ThreadManager.getInstance().runWithTimeout(task, getTimeout(), getTimeUnit());
		if (didNotComplete(resultPair)) {
			// An unfinished task yields a failure result with OperationWithTimeoutException and no
			// DTO. A null completion flag is not treated as unfinished.
			return new ServiceCheckResultWithDto(new OperationWithTimeoutException(task, getTimeout(), getTimeUnit()), null);
		}
		return resultPair.getRight();
	}

	private static boolean didNotComplete(Pair<Boolean, ServiceCheckResultWithDto> resultPair) {
		return Boolean.FALSE.equals(resultPair.getLeft());
	}

	protected SchemaListResponseDto fetchTableDetails() throws InstantiationException, IllegalAccessException {
		DatabaseDialect database = createDialect();
		List<JdbcTable> fetchedTables = new ArrayList<>();
		final List<WarningDto> warnings = new ArrayList<>();
		// Names are handled in request order, and the warnings list is shared with findTables, so
		// index and not-found warnings end up in one list.
		for (String name : tableNames) {
			List<JdbcTable> tables = findTables(database, warnings, name);
			if (tables.isEmpty()) {
				if (Logs.JDBC.isDebugEnabled()) {
					Logs.JDBC.debug("Failed to fetch the requested table (not found): " + name);
				}
				// Warnings are deduplicated by type and element id, so a name requested twice and
				// not found yields one not-found warning.
				addWarningOnce(createTableWarning(name, "Not found / Nicht gefunden."), warnings);
			}
			fetchedTables.addAll(tables);
		}
		List<SchemaDto> schemas = SchemaDtoMapper.toSchemaDtosWithTables(fetchedTables, database);
		return buildResponse(schemas, warnings);
	}

	private DatabaseDialect createDialect() {
		return new DatabaseLoader(metadataSource, url, user, password).load();
	}

	private static List<JdbcTable> findTables(DatabaseDialect database, List<WarningDto> warnings, String name)
			throws InstantiationException, IllegalAccessException {
		TableRef tableRef = new TableRefResolver(TableRefResolver.SeparatorStrategy.class).withName(name).withDatabase(database).build();
		// The first attempt splits the name at the dialect's separator. For example,
		// "sales.orders" becomes schema "sales" and table "orders" with an empty catalog.
		List<JdbcTable> tables = fetchTable(database, tableRef, warnings);
		if (tables.isEmpty()) {
			// The fallback keeps the whole name as the table and takes catalog and schema from the
			// database's metadata reader, or empty strings if there is none.
			tableRef = new TableRefResolver(TableRefResolver.MetadataStrategy.class).withName(name).withDatabase(database).build();
			tables = fetchTable(database, tableRef, warnings);
		}
		return tables;
	}

	private static List<JdbcTable> fetchTable(DatabaseDialect database, TableRef tableRef, List<WarningDto> warnings) {
		try {
			// The catalog is passed as is, while schema and table name are first converted by
			// LikePatternBuilder.
			List<JdbcTable> jdbcTables = database
					.fetchRows(tableRef.getCatalog(), LikePatternBuilder.toLikePattern(tableRef.getSchema()),
							LikePatternBuilder.toLikePattern(tableRef.getTableName()), JdbcTable.class);
			if (!jdbcTables.isEmpty()) {
				// Index lookups run only when rows came back, so names that missed cause no index
				// calls.
				addIndexes(database, tableRef, warnings, jdbcTables);
			}
			return jdbcTables;
		} catch (QueryException queryException) {
			if (Logs.JDBC.isDebugEnabled()) {
				Logs.JDBC.debug("Failed to fetch the requested table: " + tableRef, queryException);
			}

		}
		// A QueryException is only logged at debug level. The empty list lets findTables try the
		// next strategy, or lets fetchTableDetails record a not-found warning.
		return new ArrayList<>();
	}

	private static void addIndexes(DatabaseDialect database, TableRef tableRef, List<WarningDto> warnings, List<JdbcTable> jdbcTables) {
		for (JdbcTable fetchedTable : jdbcTables) {
			try {
				// Each fetched table gets the list from listTables for the reference's schema,
				// table and catalog. It then gets what appendTables returns for that same list.
				List listTableIndexes = database
						.listTables(tableRef.getSchema(), tableRef.getTableName(), tableRef.getCatalog());
				fetchedTable.addAttributes(listTableIndexes);
				fetchedTable.addAttributes(database
						.appendTables(tableRef.getSchema(), tableRef.getTableName(), tableRef.getCatalog(), listTableIndexes));

			} catch (SQLException indexException) {
				if (Logs.JDBC.isDebugEnabled()) {
					Logs.JDBC.debug("Failed to fetch indexes for requested table: " + fetchedTable.getTableName(), indexException);
				}
				// Index warnings are added without deduplication, so each table whose lookup fails
				// adds its own entry with the exception message.
				warnings.add(
						new WarningDto(WarningType.JDBC_INDEX_WARNING, fetchedTable.getTableName(), indexException.getMessage()));
			}
		}
	}

	private static SchemaListResponseDto buildResponse(List<SchemaDto> schemas, List<WarningDto> warnings) {
		SchemaListResponseDto responseDto = new SchemaListResponseDto();
		responseDto.addSchemas(schemas);
		responseDto.addWarnings(warnings);
		return responseDto;
	}

	private static WarningDto createTableWarning(String tableName, String message) {
		return new WarningDto(WarningType.JDBC_TABLE_WARNING, tableName, message);
	}

	private static void addWarningOnce(WarningDto warning, List<WarningDto> warnings) {
		if (warnings.stream().noneMatch(sameWarningAs(warning))) {
			warnings.add(warning);
		}
	}

	private static Predicate<? super WarningDto> sameWarningAs(WarningDto warning) {
		// Two warnings match when both type and element id are equal. Messages are not compared.
		return warn -> warn.getType().equals(warning.getType()) && warn.getElementId().equals(warning.getElementId());
	}

	@Override
	public Object run() {
		return fetch();
	}
}
