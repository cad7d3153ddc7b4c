/*
 * Serves the two table lookups of the REST API by building one operation object per call:
 * SchemaListOperation for every schema and table, and TableDetailOperation for named tables with
 * their columns. Both receive the injected MetadataSource and the caller's connection data and
 * timeout unchanged.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service;

import com.google.inject.Inject;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.jdbc.service.operations.TableDetailOperation;
import com.tormerel.rest.api.webauthor.services.jdbc.service.operations.SchemaListOperation;

import java.util.List;

/**
 * Default implementation of {@link TableFetcher}.
 */
public class TableFetcherImpl implements TableFetcher {

	private MetadataSource factory;

	@Inject
	public TableFetcherImpl(MetadataSource factory) {
		this.factory = factory;
	}

	@Override
	public ServiceCheckResultWithDto fetchAllTables(String dbUrl, String dbUser, String dbPassword, int timeOutSec) {
		if (Logs.JDBC.isDebugEnabled()) {
			Logs.JDBC.debug("Fetching all tables for connection url: " + dbUrl);
		}
		// The returned result holds either the schema list or the failure, and a timeout counts as
		// a failure.
		return new SchemaListOperation(dbUrl, dbUser, dbPassword, factory, timeOutSec).fetch();
	}

	@Override
	public ServiceCheckResultWithDto fetchTables(String dbUrl, String dbUser, String dbPassword, List<String> tableNames, int timeOutSec) {
		if (Logs.JDBC.isDebugEnabled()) {
			Logs.JDBC.debug("Fetching tables " + tableNames.toString() + " with columns for connection url: " + dbUrl);
		}
		// The operation copies tableNames into its own list, so later changes to the caller's list
		// do not affect this fetch. A null list fails in that copy.
		return new TableDetailOperation(dbUrl, dbUser, dbPassword, tableNames, factory, timeOutSec).fetch();
	}
}
