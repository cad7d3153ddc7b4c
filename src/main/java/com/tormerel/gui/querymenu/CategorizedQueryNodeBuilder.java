/*
 * Groups query names into one menu node per search category. The base class's load resets its
 * state and sorts the sources, then calls buildNodes. buildNodes reads the category config and
 * collects each source's names, and the overridden name converters file every created name under
 * its category node. Nodes are then registered in the configured category order, and category
 * display settings are applied to the lists. The ungrouped node goes last.
 */
package com.tormerel.gui.querymenu;

import com.tormerel.comm.beans.wocomm_cs.QUERY_NAME_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERY_NODE_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.SEARCHCATEGORIES_Config;
import com.tormerel.core.config.project.SEARCHCATEGORY_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.HashMap;
import java.util.List;

/**
 * Converts the found {@linkplain QUERY_Config query definitions} to categorized {@link QUERY_NODE_Client}s an makes them available for later use
 * by {@link QueryNodeBuilder#getQueries()}, {@link QueryNodeBuilder#getQueriesWithoutSearchForm()} and {@link QueryNodeBuilder#getNamedQueries()}.
 * 
 */
public class CategorizedQueryNodeBuilder extends QueryNodeBuilder {

	private static final String UNGROUPED_CATEGORY_KEY = "QUERIES.CATEGORY.UNGROUPED";

	/**
	 * Both fields are replaced at the start of each buildNodes call and read by addToCategory and
	 * applyCategorySettings, so those can only run after buildNodes has set them; the null key of
	 * the map holds the ungrouped node.
	 */
	private SEARCHCATEGORIES_Config searchCategories;
	private HashMap<SEARCHCATEGORY_Config, QUERY_NODE_Client> nodesByCategory;

	@Override
	protected final void buildNodes(Project project, List<UserQuerySource> found) {
		searchCategories = project.getConfig(SEARCHCATEGORIES_Config.class);
		nodesByCategory = new HashMap<SEARCHCATEGORY_Config, QUERY_NODE_Client>();

		for (UserQuerySource source : found) {
			UserQuery query = source.getUserQuery();
			if (query == null) {
				if (Logs.CLIENT.isTraceEnabled()) {
					Logs.CLIENT.trace("No query on " + source.toString());
				}
				continue;
			}
			// The returned list is not used here; the names reach the category nodes through the
			// toStoredQueryName and toQueryBuilderName overrides.
			collectQueryNames(query);
		}

		// A category that received no query has no map entry, so get returns null and addNode
		// skips it; the nodes therefore follow the configured category order, not the order of the
		// sources.
		for (SEARCHCATEGORY_Config category : searchCategories.getSEARCHCATEGORIES()) {
			addNode(nodesByCategory.get(category));
		}

		// This runs before the ungrouped node is added; if no category node was added yet,
		// getQueries() is still null and applyCategorySettings returns without setting anything.
		applyCategorySettings(getQueries());

		// queries without category come last
		addNode(nodesByCategory.get(null));
	}

	@Override
	protected QUERY_NAME_Client toStoredQueryName(StoredQueryModel storedQuery) {
		QUERY_NAME_Client name = super.toStoredQueryName(storedQuery);
		// A null name means the mobile query form could not be filled, so that query is left out
		// of every category.
		if (name != null) {
			addToCategory(StoredQueryAncestors.getSearchCategory(storedQuery), name);
		}
		return name;
	}

	@Override
	protected QUERY_NAME_Client toQueryBuilderName(QUERY_Config query) {
		QUERY_NAME_Client name = super.toQueryBuilderName(query);
		addToCategory((SEARCHCATEGORY_Config) query.getRef_Searchcategory(), name);
		return name;
	}

	private void addToCategory(SEARCHCATEGORY_Config category, QUERY_NAME_Client storedQueryName) {
		QUERY_NODE_Client node = nodesByCategory.get(category);
		// A node is created on the first query of its category; the null category gets the
		// translated ungrouped title, any other category the default value of its alias.
		if (node == null) {
			if (category == null) {
				node = createLocalizedNode(UNGROUPED_CATEGORY_KEY);
			} else {
				node = createNode(ResourceLookup.getDefaultValue(category.getSearchcategory_Alias()));
			}
			nodesByCategory.put(category, node);
		}
		node.getQUERY_NAMES().add(storedQueryName);
	}

	@Override
	protected void buildFallbackList() {
		super.buildFallbackList();

		Query_List namedQueries = getNamedQueries();
		if (namedQueries != null) {
			applyCategorySettings(namedQueries);
		}
	}

	private void applyCategorySettings(Query_List queries) {
		if (queries == null)
			return;

		queries.setCategory_Postfix(searchCategories.getCategory_Suffix());
		queries.setCategory_Prefix(searchCategories.getCategory_Prefix());
		queries.setQuery_Prefix(searchCategories.getQuery_Prefix());
		queries.setHas_Categories(Boolean.TRUE);
	}

	private static QUERY_NODE_Client createLocalizedNode(String messageKey) {
		String translation = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getDefaultLanguage(), messageKey,
				true);
		return createNode(translation);
	}

	private static QUERY_NODE_Client createNode(String nameText) {
		QUERY_NODE_Client query = new QUERY_NODE_Client();
		query.setHas_Querybuilder(false);
		query.setName(nameText);

		return query;
	}

}
