/*
 * Presents full-text search hits as a query result on the results target, reducing the result set
 * to the object name column whatever identifiers are requested. It shows geometry, offers no GUI
 * extension and keys itself by the result configuration id, or by a fixed key when no
 * configuration is present.
 */
package com.tormerel.functions.impl.fts.results;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * query result file for full text search table reference
 *
 */
public class FtsResultsQuery extends QueryResult {

	public FtsResultsQuery(DataTable adapter,
						   QUERYRESULT_Config config,
						   RESOURCE_BUNDLE resourceBundle,
						   boolean displayTimestamp,
						   VisibilityMode visibilityMode) {
		super(adapter,
			  config,
			  resourceBundle,
			  ResultDisplayTarget.RESULTS,
			  displayTimestamp,
			  visibilityMode);
	}

	@Override
	protected FieldValueConcatenator createResultSet(DataColumn[] identifiers) {
		// The identifiers are not consulted, so every row is represented by its OBJECTNAME value
		// alone.
		return FieldValueConcatenator.of(FtsColumn.OBJECTNAME);
	}

	@Override
	public boolean hasGuiExtension() {
		return false;
	}

	@Override
	public boolean isGeometryDisplayed() {
		return true;
	}

	@Override
	public String getKey() {
		// For example, a configuration with id 5 gives the key "5", and no configuration gives
		// "<FtsQuery>".
		String key = "<FtsQuery>";
		if (this.getQueryResultConfig() != null) {
			key = String.valueOf(this.getQueryResultConfig().getId_Queryresult());
		}
		return key;
	}
}
