/*
 * Builds an ExternalAppEditResults. The setters store the layer, a copy of the results list and
 * the config on the instance under construction. build() resolves the result columns and, for each
 * result with an object id or a global id, queries the layer for that one feature and records its
 * result-field values as text. Any exception while filling is logged and leaves an empty value
 * map. Every build() call returns the same instance and fills it again.
 */
package com.tormerel.functions.impl.editing.data.changes.external;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class ExternalAppEditResultsBuilder {

	/**
	 * One instance, shared by every build() call on this builder.
	 */
	private final ExternalAppEditResults results = new ExternalAppEditResults();

	public ExternalAppEditResultsBuilder setLayer(BaseEditBatch<AbstractEditingQuery> layer) {
		this.results.layer = layer;
		return this;
	}

	public ExternalAppEditResultsBuilder setResults(List<Type_Edit_Result> results) {
		// A shallow copy; a null list throws NullPointerException here.
		this.results.results = new ArrayList<>(results);
		return this;
	}

	public ExternalAppEditResultsBuilder setConfig(ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> config) {
		this.results.config = config;
		return this;
	}

	/**
	 * The layer, results and config must be set first, because fill reads them.
	 */
	public ExternalAppEditResults build() {
		fill();
		return this.results;
	}

	void fill() {
		// Column resolution and every feature query run inside this try, so one failure drops the
		// values of all objects.
		try {
			List<? extends DataColumn> columns = this.results.resolveColumns();
			this.results.setValuesByObjectId(buildValues(columns));
		} catch (Exception e) {
			logError(e);
		}
	}

	private Map<String, Map<INPUTFIELD_Config, String>> buildValues(List<? extends DataColumn> columns) {
		// Without results the map is empty even when columns were resolved.
		if (CollectionUtils.isEmpty(this.results.results)) {
			return new HashMap<>();
		}

		Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId = new HashMap<String, Map<INPUTFIELD_Config, String>>();

		for ( Type_Edit_Result result : this.results.results) {
			addResult(columns, result, valuesByObjectId);
		}
		return valuesByObjectId;
	}

	private void addResult(List<? extends DataColumn> columns, Type_Edit_Result result, Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId) {
		// Results with neither an object id nor a non-blank global id get no entry.
		if (result.getObjectId() == null && StringUtils.isBlank(result.getGlobalId())) {
			return;
		}

		// The object id wins over the global id: object id 42 gives the key "42", and a null
		// object id with global id "G" gives "G".
		String objectId = resultKey(result);

		// Without config or resolved columns each object gets an empty map and the layer is not
		// queried.
		if (hasNoInputfields(columns)) {
			putEmpty(objectId, valuesByObjectId);
		} else {
			queryFeature(objectId, columns, valuesByObjectId);
		}
	}

	private static String resultKey( Type_Edit_Result result) {
		if (result.getObjectId() != null) {
			return String.valueOf(result.getObjectId());
		}
		return result.getGlobalId();
	}

	private boolean hasNoInputfields(List<? extends DataColumn> columns) {
		return null == this.results.config || CollectionUtils.isEmpty(columns);
	}

	private void queryFeature(String objectId, List<? extends DataColumn> columns, Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId) {
		ConfiguredQuery query = createQuery(columns, objectId);
		// One query per result, restricted to that single identifier.
		RowIterator iterator = this.results.layer.getUserLayer().getResource().query(query);

		if (iterator.isEmpty2()) {
			logMissingFeature(objectId, query, valuesByObjectId);
		} 
		else {
			fillValues(objectId, iterator, valuesByObjectId);
		}
	}

	private ConfiguredQuery createQuery(List<? extends DataColumn> columns, String objectId) {
		// WFS resources use the constructor that also takes the user layer as an edit layer
		// source.
		boolean isWFS = this.results.layer.getUserLayer().getResource().getConfigID().isWfs();
		return isWFS ? createWfsQuery(columns, objectId) : createSimpleQuery(columns, objectId);
	}

	private ConfiguredQuery createWfsQuery(List<? extends DataColumn> columns, String objectId) {
		return new ConfiguredQuery((SpatialLayer) this.results.layer.getUserLayer().getServiceLayer(), this.results.layer.getUserLayer().getDataSource2(), (EditLayerSource) this.results.layer.getUserLayer(),
				Collections.singletonList(objectId), false, columns);
	}

	private ConfiguredQuery createSimpleQuery(List<? extends DataColumn> columns, String objectId) {
		return new ConfiguredQuery((SpatialLayer) this.results.layer.getUserLayer().getServiceLayer(), this.results.layer.getUserLayer().getDataSource2(), Collections.singletonList(objectId), false,
				columns);
	}

	private void logMissingFeature(String objectId, ConfiguredQuery query, Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId) {
		if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
			Logs.FUNCTIONS_EDITING.warn(String.format(
							"failed to get values for external application, " + "because a feature with identifier %s was not found in the layer %s using query %s.", objectId,
							this.results.layer.getUserLayer().getLayerName(), query.getFilter().toString()));
		}
		// A feature that is not found still gets an entry, with an empty map.
		putEmpty(objectId, valuesByObjectId);
	}

	private void fillValues(String objectId, RowIterator iterator, Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId) {
		// Only the current row is read; any further rows are ignored.
		FeatureGeometryProvider feature = (FeatureGeometryProvider) iterator.current();

		Map<INPUTFIELD_Config, String> values = new HashMap<INPUTFIELD_Config, String>();

		for (INPUTFIELD_Config config : this.results.config.getResultFields()) {
			// Each configured result field is looked up on the layer by name rather than taken
			// from the resolved column list.
			DataColumn field = this.results.layer.getUserLayer().getColumn(config.getInputfield());
			String value = readValue(feature, field);
			values.put(config, value);
		}
		valuesByObjectId.put(objectId, values);
	}

	private static String readValue(FeatureGeometryProvider feature, DataColumn field) {
		Object value = feature.getValue(field);
		// A null value becomes an empty string.
		if (value == null) {
			return "";
		}

		String text = String.valueOf(value);
		// Void text becomes empty unless it reads "null" in any case, which is kept as it is.
		if (Objects.isVoid(text) && !"null".equalsIgnoreCase(text)) {
			return "";
		}
		return text;
	}

	private static void putEmpty(String objectId, Map<String, Map<INPUTFIELD_Config, String>> valuesByObjectId) {
		valuesByObjectId.put(objectId, new HashMap<INPUTFIELD_Config, String>());
	}

	private void logError(Exception e) {
		// Only the message is logged, not the stack trace.
		Logs.FUNCTIONS_EDITING.error(e.getMessage());
		// The entries are copied into the existing map, so it stays modifiable even though the
		// argument is an immutable empty map.
		this.results.setValuesByObjectId(Collections.emptyMap());
	}

}
