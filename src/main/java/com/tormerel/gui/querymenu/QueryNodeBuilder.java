package com.tormerel.gui.querymenu;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERY_NAME_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERY_NODE_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_List;
import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.SessionRequestHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.data.USER_QUERY;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.gui.ComponentSession;
import com.tormerel.gui.propertyhandler.GuiPropertyHandler;
import com.tormerel.gui.propertyhandler.QueryHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Optional;

/**
 * Generates {@link QUERY_NODE_Client}s from {@linkplain UserQuerySource source definitions}.
 * 
 */
public abstract class QueryNodeBuilder {

	private Query_List queries;
	private Query_List queriesWithoutSearchForm;
	private UserQueryStore userQueryStore;
	private Hashtable<String, USER_QUERY> userQueriesByName;
	private Query_List namedQueries;

	/**
	 * Builds {@link QUERY_NODE_Client} for the {@linkplain UserQuerySource queries definitions} and registers them to be returned in order they
	 * were given
	 * 
	 * @param project
	 *           the project
	 * @param found
	 *           the queries definitions in the same order they should show up in
	 */
	protected abstract void buildNodes(Project project, List<UserQuerySource> found);

	/**
	 * Obtains {@link QUERY_NODE_Client}s for the given {@linkplain UserQuerySource queries definitions}.
	 * 
	 * @param project
	 *           the project
	 * @param userQueryStore
	 *           the store used to find user named queries
	 * @param found
	 *           the queries definitions in the same order they should show up in
	 */
	public final synchronized void load(Project project, UserQueryStore userQueryStore, List<UserQuerySource> found) {
		// Results of a previous load are cleared first, so a load that adds no node or named query
		// leaves the getters returning null rather than stale lists.
		queries = null;
		queriesWithoutSearchForm = null;
		userQueriesByName = new Hashtable<String, USER_QUERY>();
		this.userQueryStore = userQueryStore;
		namedQueries = null;

		// Sorts the caller's list in place; the list must be modifiable. Subclasses see the
		// sources in comparator order, which fixes the order of the nodes.
		Collections.sort(found, new QueryNodeComparator());
		// Building the nodes fills userQueriesByName through collectQueryNames, so it must run
		// before buildFallbackList reads that map.
		buildNodes(project, found);
		buildFallbackList();
	}

	/**
	 * @return all query nodes
	 */
	public final Query_List getQueries() {
		// Null until addNode has been called at least once during the last load.
		return queries;
	}

	/**
	 * @return all query nodes, each holding only the names usable in clients without search form
	 */
	public final Query_List getQueriesWithoutSearchForm() {
		// Null when no node was added. Otherwise it holds one node for each node in getQueries, in
		// the same order, even when a filtered node has no names.
		return queriesWithoutSearchForm;
	}

	/**
	 * @return the named user queries, sorted by name
	 */
	public final Query_List getNamedQueries() {
		// Null when no authorized user query had a stored user query.
		return namedQueries;
	}

	/**
	 * Converts the given {@linkplain StoredQueryModel stored query} to a {@link QUERY_NAME_Client}.
	 * 
	 * @param query
	 *           the query
	 * @return query name, or <code>null</code> if the query form properties could not be set
	 */
	protected QUERY_NAME_Client toStoredQueryName(StoredQueryModel query) {
		// Created through newStoredQueryName, so the visual search flag and the layer id are set
		// before the name fields.
		QUERY_NAME_Client result = newStoredQueryName(query);

		result.setName(ResourceLookup.getDefaultValue(query.getNameBundle()));
		// The id string must parse as a long, or a NumberFormatException escapes; only the mobile
		// form filling below is guarded.
		result.setId(Long.parseLong(query.getIdAsString()));
		result.setHas_Storedquery(true);

		// Only mobile clients get the form fields. A failure there drops the whole name, so
		// callers must skip a null result.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			SessionRequestHolder requestHolder = new SessionRequestHolder();
			try {
				fillStoredQueryName(query, result);
			} catch (Exception e) {
				ThrowableUtil.wrapWithCode("Failed to set the properties of the query form " + query.toString(), e,
						CLIENT_ERROR_CODE.MISSING_STOREDQUERY).log();
				return null;
			} finally {
				// Runs on success and on failure, so the request state is forwarded to the session
				// even when the form lookup throws.
				requestHolder.forwardToSession();
			}
		}

		return result;
	}

	/**
	 * Runs the stored query form request in a quiet component session and copies the returned form
	 * description onto the name.
	 */
	private static void fillStoredQueryName(StoredQueryModel query, QUERY_NAME_Client result) {
		result.setProvide_Suggestions(Boolean.FALSE);
		GET_GUICOMPONENT_Client stringGUIComponent = new GET_GUICOMPONENT_Client();
		stringGUIComponent.setSubaction(Subaction_List.GET___STOREDQUERYFORM);
		QueryHandler.setQueryId(stringGUIComponent, query.getIdAsString());

		SYN_CS_Client synCs = new SYN_CS_Client();
		REQ_Client req = new REQ_Client();
		req.setGET_GUICOMPONENT(stringGUIComponent);
		synCs.getREQS().add(req);

		QueryHandler handler = (QueryHandler) GuiPropertyHandler.getHandler(stringGUIComponent);
		ComponentSession session = (ComponentSession) handler.openSession(stringGUIComponent);
		session.setRequest(synCs);
		session.setQuiet(true);
		// Takes the first Strings bean of the response; an empty response throws, and
		// toStoredQueryName turns that into a null result.
		Strings strings = session.execute(stringGUIComponent, handler).getBeans(Strings.class).get(0);

		// set the field ids
		result.setField_Ids(strings.getJsxindex());

		// set the field names
		result.setField_Names(strings.getJsxname());

		// handle getValues
		// concatenated stored queries do not provide values
		if (query.isConcatenated()) {
			result.setProvide_Values(Boolean.FALSE);
		} else {
			result.setProvide_Values(strings.isCan_Handle_Getvalues());
		}

		// tooltip
		result.setTooltip(strings.getSyn_Lbadvanced_Tooltip());

		// the advanced option
		result.setSyn_Lbadvanced_Option(strings.getSyn_Lbadvanced_Option());

		// search help page
		result.setHelp_Page(strings.getJsxstyleoverride());

		// whether the query is usable in clients without search form
		result.setUse_In_Clients_Without_Searchform(query.isUseInClientsWithoutSearchform());
	}

	/**
	 * Converts the given {@linkplain QUERY_Config query definition} to a {@link QUERY_NAME_Client}.
	 * 
	 * @param query
	 *           the query definition
	 * @return query name
	 */
	protected QUERY_NAME_Client toQueryBuilderName(QUERY_Config query) {
		QUERY_NAME_Client result = newQueryName(query);

		fillQueryBuilderName(query, result);

		return result;
	}

	/**
	 * The cast is redundant. Only the visual search flag of an enclosing layer is copied; with no
	 * layer ancestor the name stays unset.
	 */
	private static QUERY_NAME_Client newQueryName(QUERY_Config query) {
		QUERY_NAME_Client queryName = new QUERY_NAME_Client();

		LAYER_Config layer = query.getAncestor(LAYER_Config.class);
		if (layer != null) {
			if (null != layer.getVisualsearch()) {
				queryName.setVisualsearch(layer.getVisualsearch().value());
			}
		}

		return queryName;
	}

	private static QUERY_NAME_Client newStoredQueryName(StoredQueryModel storedQuery) {
		QUERY_NAME_Client queryName = new QUERY_NAME_Client();

		LAYER_Config layer = StoredQueryAncestors.getVisualizableLayer(storedQuery);
		if (layer != null) {
			if (layer.getVisualsearch() != null) {
				queryName.setVisualsearch(layer.getVisualsearch().value());
			}
			// The layer id is looked up only when a visualizable layer exists and the stored query
			// is known to the group project's locales.
			GroupProject session = GroupProjectSession.requireGroupProject();
			Optional<UserQuery> query = session.getLocales().findById(storedQuery.getIdAsString());
			if (query.isPresent()) {
				String layerId = LayerDescriptorFactory.getLayerId(query.get());
				if (layerId != null) {
					queryName.setLayerId(layerId);
				}
			}
		}

		return queryName;
	}

	private static void fillQueryBuilderName(QUERY_Config query, QUERY_NAME_Client queryName) {
		queryName.setName(ResourceLookup.getDefaultValue(query.getQuery_Name()));
		// The query id must parse as a long.
		queryName.setId(Long.parseLong(query.getId_Query().toString()));
		queryName.setHas_Querybuilder(true);
		queryName.setHas_Storedquery(false);
		queryName.setCache_Search_Values(query.isCache_Search_Values());
	}

	/**
	 * Create all query names for given {@linkplain UserQuery}.
	 * 
	 * @param q
	 *           the {@linkplain UserQuery}
	 * @return list of the created names
	 */
	protected final List<QUERY_NAME_Client> collectQueryNames(UserQuery q) {
		// The user queries are registered even when no name could be built, so the named query
		// list can still show them.
		List<QUERY_NAME_Client> queryNames = buildQueryNames(q);
		registerUserQueries(q);
		List<QUERY_NAME_Client> result = queryNames;
		// Runs after registration and changes the name objects in place; the returned list is the
		// one built above.
		disableUnsupportedOptions(q, result);

		return result;
	}

	private List<QUERY_NAME_Client> buildQueryNames(UserQuery q) {
		List<QUERY_NAME_Client> result = new ArrayList<QUERY_NAME_Client>();
		List<UserStoredQuery> storedQueries = q.getVisibleStoredQueries();
		QUERY_Config queryConfig = q.getQueryConfig();
		// Stored queries take priority. The query builder entry is used only when there are none
		// and the user is authorized; otherwise the list is empty.
		if (!storedQueries.isEmpty()) {
			if (storedQueries.size() > 1) {
				// only sort when more than one is involved
				sortByQueryOrder(storedQueries);
			}

			for (UserStoredQuery sq : storedQueries) {
				StoredQueryModel query = sq.getModel();
				QUERY_NAME_Client queryName = toStoredQueryName(query);
				// Names whose form could not be filled are left out entirely.
				if (queryName == null)
					continue;
				// Stored query names still offer the query builder when the user is authorized for
				// it.
				queryName.setHas_Querybuilder(q.isAuthorized());
				queryName.setUse_Search_As_Filter(sq.isSingleValue());
				queryName.setAuto_Submit(sq.isMultiSelect());
				queryName.setCache_Search_Values(queryConfig.isCache_Search_Values());
				queryName.setCache_Search_Results_In_Client(query.isCacheSearchResultsInClient());
				queryName.setFinish_Enter_Search(query.isFinishEnterSearch());

				queryName.setDisplay_In_Toc(sq.isDefaultValue());

				String searchIcon = searchIconUrl(query);
				if (!Objects.isVoid(searchIcon)) {
					queryName.setSearch_Icon(searchIcon);
				}
				result.add(queryName);
			}
		} else if (q.isAuthorized()) {
			result.add(toQueryBuilderName(queryConfig));
		}

		return result;
	}

	private static String searchIconUrl(StoredQueryModel query) {
		String searchIcon = null;
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			searchIcon = query.getSearchIcon();
		}
		// For flexjs, an icon from the geolocator replaces any mobile icon; a void value gives no
		// URL.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			GEOLOCATOR_Config geolocator = StoredQueryAncestors.getGeolocator(query);
			if (geolocator != null) {
				searchIcon = geolocator.getSearch_Icon();
			}
		}
		if (!Objects.isVoid(searchIcon)) {
			Url result = UrlFactory.INSTANCE.createBaseUrl();
			// The relative icon path is resolved against the application base URL.
			result.appendPath(searchIcon, true);
			return result.getFullUrl();
		}
		return null;
	}

	private static void disableUnsupportedOptions(UserQuery q, List<QUERY_NAME_Client> result) {
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			DataTable source = q.getSource().getDataSource();
			if (source instanceof FeatureLayerRest) {
				// Boolean.FALSE.equals treats a null (unknown) statistics support as supported.
				if (Boolean.FALSE.equals(((FeatureLayerRest) source).isSupportingStatistics())) {
					for (QUERY_NAME_Client name : result) {
						name.setProvide_Suggestions(Boolean.FALSE);
						name.setProvide_Values(Boolean.FALSE);
					}
				}
			}
		}
	}

	private void registerUserQueries(UserQuery q) {
		if (!q.isAuthorized()) {
			return;
		}

		if (userQueryStore == null) {
			return;
		}

		// Entries with equal names overwrite each other: the last query loaded wins.
		List<USER_QUERY> userQueries = Arrays.asList(userQueryStore.getUserQueries(q.getQueryId()));
		for (USER_QUERY query : userQueries) {
			userQueriesByName.put(query.getName(), query);
		}
	}

	private static void sortByQueryOrder(List<UserStoredQuery> storedQueries) {
		// Orders two stored queries by which one appears first in the sibling list of the first
		// argument. Pairs not in that list count as equal.
		Collections.sort(storedQueries, (a, b) -> {
			StoredQueryModel ma = a.getModel();
			StoredQueryModel mb = b.getModel();
			for (StoredQueryModel sis : a.getModel().getSiblingQueries()) {
				if (sis.equals(ma)) {
					return -1;
				}
				if (sis.equals(mb)) {
					return 1;
				}
			}
			return 0;
		});
	}

	/**
	 * Registers the given query node for return. See {@link #getQueries()} and {@link #getQueriesWithoutSearchForm()}.
	 * 
	 * @param query
	 *           the query to add
	 */
	protected final void addNode(QUERY_NODE_Client query) {
		// Subclasses may pass null for a category or parent that got no node.
		if (query == null)
			return;

		addToQueryList(query);
		addFilteredNode(query);
	}

	private void addToQueryList(QUERY_NODE_Client query) {
		if (queries == null) {
			queries = new Query_List();
		}

		queries.getQUERY_NODES().add(query);
	}

	private void addFilteredNode(QUERY_NODE_Client query) {
		if (queriesWithoutSearchForm == null) {
			queriesWithoutSearchForm = new Query_List();
		}

		// Only the name and the query builder flag are copied into the filtered node.
		QUERY_NODE_Client filtered = new QUERY_NODE_Client();
		filtered.setName(query.getName());
		filtered.setHas_Querybuilder(query.isHas_Querybuilder());

		// The raw cast reuses the typed name objects; the filtered node shares them with the full
		// list.
		for (QUERY_NAME_Client candidate : (List<QUERY_NAME_Client>) (List) query.getQUERY_NAMES()) {
			if (candidate.isUse_In_Clients_Without_Searchform()) {
				// only add the query to the filtered node if it supports returning a feature without search form
				filtered.getQUERY_NAMES().add(candidate);
			}
		}
		queriesWithoutSearchForm.getQUERY_NODES().add(filtered);
	}

	/**
	 * Builds the list of all named user queries, sorted by name.
	 */
	protected void buildFallbackList() {
		// Sorted by name with String natural order, which is case-sensitive.
		ArrayList<String> names = Collections.list(userQueriesByName.keys());
		if (names.isEmpty()) {
			return;
		}
		Collections.sort(names);

		namedQueries = new Query_List();
		List<QUERY_NAME_Client> children = namedQueries.getQUERY_NAMES();
		for (String name : names) {
			QUERY_NAME_Client queryName = new QUERY_NAME_Client();
			// Each name maps to exactly one user query, the last one registered under it.
			queryName.setId(userQueriesByName.get(name).getId());
			queryName.setName(name);

			children.add(queryName);
		}
	}

}
