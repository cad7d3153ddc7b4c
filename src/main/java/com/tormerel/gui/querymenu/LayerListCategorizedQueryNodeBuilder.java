package com.tormerel.gui.querymenu;

import com.tormerel.comm.beans.wocomm_cs.QUERY_NAME_Client;
import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;

/**
 * Converts the found {@linkplain QUERY_Config query definitions} to categorized {@link QUERY_NODE_Client}s an makes them available for later use
 * by {@link QueryNodeBuilder#getQueries()}, {@link QueryNodeBuilder#getQueriesWithoutSearchForm()} and {@link QueryNodeBuilder#getNamedQueries()}.
 */
public class LayerListCategorizedQueryNodeBuilder extends CategorizedQueryNodeBuilder {

	/**
	 * The container parameter is ignored.
	 */
	public LayerListCategorizedQueryNodeBuilder(LAYERLIST_Config container) {
	}

	@Override
	protected QUERY_NAME_Client toStoredQueryName(StoredQueryModel query) {
		// Decorating runs after the category filing in the superclass, and changes the same name
		// object that was filed.
		return QueryNameDecorator.decorate(super.toStoredQueryName(query), query);
	}
}
