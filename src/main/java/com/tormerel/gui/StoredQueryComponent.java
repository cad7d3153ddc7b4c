package com.tormerel.gui;

import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.SearchItemIterator;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Common methods for all stored query components.
 */
public abstract class StoredQueryComponent extends QueryComponentBase {

	private final SearchItemIterator searchConfig;
	private final UserStoredQuery storedQuery;

	StoredQueryComponent(SearchItemIterator searchConfig, UserStoredQuery storedQuery) {
		super();
		this.searchConfig = searchConfig;
		this.storedQuery = storedQuery;
	}

	protected UserStoredQuery getStoredQuery() {
		return storedQuery;
	}

	abstract void addQueryOptions(RenderedGui root, StoredQueryModel model);

	/**
	 * Register the parameters and configurations for this query
	 *
	 * @param rootGui
	 *            the root rendered GUI
	 * @param config
	 *            the search configuration of the query
	 */
	protected void registerConfig(RenderedGui rootGui, SearchItemIterator config) {
		getFieldCollection().collectConditions(config);
	}

	@Override
	final RenderedGui buildRootComponent() {
		RenderedGui rootComponent = getRootComponent();
		// get the stored query search config
		StoredQueryModel query = storedQuery.getModel();
		// Fast forward: user decided to not store searchfield values
		if (!storedQuery.getQueryConfig().getConfig().isCache_Search_Values()) {
			// Deactivating the root stops the form cache from storing it, so searches saved
			// without cached values are always rebuilt.
			rootComponent.deactivate();
		}
		// collect the search conditions of the query
		registerConfig(rootComponent, searchConfig);
		// build the search fields
		for (Triple<SearchField, LogicalOperator, Boolean> t : getFieldCollection().getTriples()) {
			addSearchField(rootComponent, t.getLeft(), t.getMiddle(), t.getRight());
		}
		// Create fields for the stored query options
		addQueryOptions(rootComponent, query);
		return rootComponent;
	}

}
