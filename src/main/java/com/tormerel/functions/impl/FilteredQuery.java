/*
 * Query built from a query container whose key column can be replaced and whose features can be
 * narrowed to a list of key values. Map service and configuration are read from the container, and
 * result fields use the full-text result classes. getCondition chooses between the key-value
 * filter and the base condition.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.Queryresult_Name_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.impl.fts.results.FtsResultFieldsQuery;
import com.tormerel.functions.impl.fts.results.FtsResultsQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.List;

/** Extended {@code ConfiguredQuery} that allows to override the key column(s) */
public class FilteredQuery extends ConfiguredQuery {
	/** Overridden key column(s) */
	private DataColumn layerOverride;

	/** Values the key column is filtered by */
	private List<String> filterValues;

	/**
	 * Set after the superclass constructor has run; getMapService and getConfigParameter read it.
	 */
	private final QueryContainer source;

	public FilteredQuery(final QueryContainer source, final QUERYRESULT_Config queryResult, final List<String> layerKeys, final DataColumn overridingLayerColumn) {
		// Uses the query-config constructor, so the query is paged and its row limit comes from
		// the container's query configuration.
		super(source.getResource(), source.getConfigParameter(), queryResult, layerKeys, source.getQueryConfig());
		this.source = source;
		layerOverride = overridingLayerColumn;
	}

	@Override
	public MapService<?> getMapService() {
		final LayerMapping mapping = LayerMappingFactory.createFromParameter(source.getConfigParameter());
		if (mapping != null) {
			return MapServiceResolver.getMapService(mapping);
		}
		return null;
	}

	@Override
	public DataColumn primaryColumn() {
		// The override wins; otherwise the base key column is used.
		if (layerOverride != null) {
			return layerOverride;
		}
		return super.primaryColumn();
	}

	@Override
	public ConfigParameter getConfigParameter() {
		return source.getConfigParameter();
	}

	@Override
	protected AbstractQueryResult createResult(QUERYRESULT_Config config, RESOURCE_BUNDLE bundle, VisibilityMode visibility) {
		// Runs from the superclass constructor, before source and layerOverride are set, so it
		// uses only getContainer.
		if (config == null) {
			return new FtsResultFieldsQuery(getContainer(), bundle, visibility);
		}
		final Queryresult_Name_Config resultName = config.getQueryresult_Name();
		// The result's name configuration is preferred over the bundle, which the base passes as
		// null.
		return new FtsResultsQuery(getContainer(), config, resultName != null ? resultName : bundle, true, visibility);
	}

	@Override
	public Condition getCondition() {
		// With filter values, filters the primary column (the override if set) by them; otherwise
		// falls back to the base condition.
		return !Objects.isVoid(filterValues) ? buildCondition(primaryColumn(), filterValues) : super.getCondition();
	}

	public void setFilterValues(List<String> filter) {
		// Copies the list so later changes by the caller have no effect; a void filter gives an
		// empty list, which makes getCondition fall back.
		if (!Objects.isVoid(filter)) {
			filterValues = new ArrayList<>(filter);
		} else {
			filterValues = new ArrayList<>();
		}
	}
}
