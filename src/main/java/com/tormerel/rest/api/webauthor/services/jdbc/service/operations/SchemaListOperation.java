/*
 * Lists every schema with its tables, running the lookup on a worker thread under a time limit.
 * The task loads the database through DatabaseLoader, reads all table references, maps them to
 * schema DTOs and wraps them in a SchemaListResponseDto. An UncheckedException from loading or
 * reading becomes a result with the exception and no DTO. An overrun becomes a result holding
 * OperationWithTimeoutException.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.operations;

import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.functions.controller.jdbc.metadata.LikePatternBuilder;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.functions.impl.jdbc.table.TableRef;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaDto;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaDtoMapper;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaListResponseDto;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

/**
 * This class retrieves all schemas and tables of a database.
 */
@TimedCache(duration = 60L, timeUnit = TimeUnit.SECONDS)
public class SchemaListOperation extends ARestOperationWithTimeout {

	private final String url;
	private final String user;
	private final String password;
	private final MetadataSource metadataSource;

	public SchemaListOperation(String url, String user, String password, MetadataSource metadataSource, int timeOutSec) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.metadataSource = metadataSource;
		// A zero or negative timeout falls back to 60, and a positive value is kept as given.
		this.timeout = timeOutSec > 0 ? timeOutSec : 60L;
	}

	/**
	 * Fetches all tables from the database within the configured time out period.
	 *
	 * @return status with dto or exception.
	 */
	public ServiceCheckResultWithDto fetch() {
		ResultTask task = new ResultTask(this.getClass().getName()) {
			protected ServiceCheckResultWithDto executeFetch() {
				try {
					// The null first argument marks success, and the response DTO is the payload.
					return new ServiceCheckResultWithDto(null, listSchemas());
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
			// When the thread manager reports the task unfinished, the caller gets a timeout
			// failure with no DTO instead of anything the task produced.
			return new ServiceCheckResultWithDto(new OperationWithTimeoutException(task, getTimeout(), getTimeUnit()), null);
		}
		return resultPair.getRight();
	}

	private static boolean didNotComplete(Pair<Boolean, ServiceCheckResultWithDto> resultPair) {
		// Only an explicit FALSE counts as an overrun, so a null flag falls through to the task's
		// result.
		return Boolean.FALSE.equals(resultPair.getLeft());
	}

	protected SchemaListResponseDto listSchemas() {
		DatabaseDialect database = createDialect();
		// Catalog "" and the pattern built from "*" for both schema and table name request every
		// table reference. The dialect's getFallbackQuery value is handed to the mapper together
		// with the rows.
		List<SchemaDto> schemas = SchemaDtoMapper.toSchemaDtos(
				database.fetchRows("", LikePatternBuilder.toLikePattern("*"), LikePatternBuilder
						.toLikePattern("*"), TableRef.class), database.getFallbackQuery());
		return buildResponse(schemas);
	}

	private DatabaseDialect createDialect() {
		// Each fetch loads and checks a new dialect, so an unavailable database fails here before
		// any rows are read.
		return new DatabaseLoader(metadataSource, url, user, password).load();
	}

	private static SchemaListResponseDto buildResponse(final List<SchemaDto> schemas) {
		final SchemaListResponseDto responseDto = new SchemaListResponseDto();
		responseDto.addSchemas(schemas);
		return responseDto;
	}

	@Override
	public Object run() {
		return fetch();
	}
}
