/*
 * Sets up the result-field layout for full-text search results on top of the no-project result
 * fields query. It passes no query result configuration to its parent, shows geometry, offers no
 * GUI extension and uses the object name as the default for any column. Label-point and envelope
 * fake fields are looked up by column name before being created, and are added as fields on every
 * request; all other columns follow the parent's path.
 */
package com.tormerel.functions.impl.fts.results;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.visibility.VisibilityMode;

public class FtsResultFieldsQuery extends ResultFieldsQueryNoProject {

	/**
	 * see {@link QueryResult#QueryResult(DataTable, QUERYRESULT_Config, RESOURCE_BUNDLE, ResultDisplayTarget, boolean, VisibilityMode)} for details about the paremeters
	 *
	 * @param adapter
	 * @param resourceBundle
	 * @param visibilityMode
	 */
	public FtsResultFieldsQuery(DataTable adapter,
								RESOURCE_BUNDLE resourceBundle,
								VisibilityMode visibilityMode) {
		// The second argument is the query result configuration, which is left null here.
		super(adapter, null, resourceBundle, ResultDisplayTarget.RESULTS, visibilityMode);
	}

	@Override
	protected FieldValueConcatenator getDefaultColumn(DataColumn column) {
		// The requested column is ignored; every default resolves to the OBJECTNAME column.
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
	protected ConfigurableColumn<RESULTFIELD_Config> getOrCreateColumn(DataColumn identifier, RESULTFIELD_Config config) {
		if (FakeFieldConstants.LABEL_POINT_FIELD.getName().equals(identifier.getColumnName())
			|| FakeFieldConstants.ENVELOPE_FIELD.getName().equals(identifier.getColumnName())) {
			// Looks up a column already registered under the same name, so a repeated request
			// reuses it instead of creating another.
			ConfigurableColumn<RESULTFIELD_Config> result = super.getColumn(identifier.getColumnName());
			if (result == null) {
				result = super.getOrCreateColumn(identifier, config);
			}
			addField(result);
			return result;
		}
		return super.getOrCreateColumn(identifier, config);
	}

	@Override
	public String getKey() {
		// Fallback key used while no query result configuration is set; otherwise the
		// configuration's id, turned into a string, becomes the key.
		String key = "<FtsQuery>";
		if (this.getQueryResultConfig() != null) {
			key = String.valueOf(this.getQueryResultConfig().getId_Queryresult());
		}
		return key;
	}
}
