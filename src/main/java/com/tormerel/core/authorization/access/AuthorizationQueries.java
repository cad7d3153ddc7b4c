/*
 * Static lookups that read what a GroupProject has configured (WFS queries, geolocators, tables,
 * network analysis services, base maps, bookmarks, geoprocessing tools, markup styles and custom
 * tools) and hand it back to callers. Most lookups first call logCheck, which writes a trace entry
 * naming the current session user, the action, a resource label and any filter arguments, and then
 * delegate to the GroupProject or to a collector or query builder. Table lookups always ask for
 * QUERY_ATTRIBUTIVE tables and narrow the result by runtime type. Tool lookups return an empty
 * list when no base tools are configured. The layer helpers take no GroupProject and read
 * TemporaryLayers or the injected UserTocSource instead.
 */
package com.tormerel.core.authorization.access;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.tool.ToolEntry;
import java.util.List;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.core.authorization.query.UserQueryCollector;
import com.tormerel.core.authorization.toolbar.FunctionalityQuery;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.geoserver.SimpleService;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;
import com.tormerel.functions.impl.markup.style.MarkupStyleSource;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.result.QueryResultView;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.user.UserTocSource;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.WebIntegrationToolEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Various authorization related queries to sub-systems.
 */
public class AuthorizationQueries {

	/**
	 * Shared by logAuthorizationCheck; entries are only written at trace level.
	 */
	private static final Logger LOG = Logs.AUTHORIZATION;

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private AuthorizationQueries() {}

	public static Optional<UserStoredQuery> findStoredQuery(GroupProject authorization, String queryId) {
		logCheck(EAuthorizableAction.ANY, "Query - stored", new Object[] {queryId});
		return authorization.getWfsFeatureTypes().findStoredQuery(queryId);
	}
	
	public static Optional<UserQuery> findQuery(GroupProject authorization, String queryId) {
		logCheck(EAuthorizableAction.ANY, "Query", new Object[] {queryId});
		return authorization.getWfsFeatureTypes().findQuery(queryId);
	}
	
	public static List<UserQuery> listQueries(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Query", new Object[0]);
		return authorization.getWfsFeatureTypes().getQueries();
	}
	
	/**
	 * Mode and target are both logged as the filter and passed on unchanged to select the
	 * configured result views.
	 */
	public static List<QueryResultView> listQueryResults(GroupProject authorization, QUERY_Config mode, ResultDisplayTarget target) {
		logCheck(EAuthorizableAction.ANY, "Query - result", new Object[] {mode, target});
		return authorization.getWfsFeatureTypes().getConfiguredQueries(mode, target);
	}

	public static List<GeolocatorTypeQuery> listGeolocators(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Geolocator", new Object[0]);
		// Without a geolocator registry this returns a new empty ArrayList, so callers always get
		// a list they can add to, never null.
		return authorization.getGeolocators().map(GeolocatorRegistry::getGeolocators).orElseGet(ArrayList::new);
	}

	public static Optional<GeolocatorTypeQuery> findGeolocator(GroupProject authorization, String id) {
		logCheck(EAuthorizableAction.ANY, "Geolocator", new Object[] {id});
		// Empty when there is no registry or when the registry has no geolocator with this id.
		return authorization.getGeolocators().flatMap(reg -> reg.findGeolocator(id));
	}

	public static Optional<JdbcTableView> findJdbcTable(GroupProject authorization, String id) {
		logCheck(EAuthorizableAction.QUERY_ATTRIBUTIVE, "Table - JDBC", new Object[] {id});
		// A table found under this id that is not a JdbcTableView yields an empty Optional, the
		// same as a table that does not exist.
		return authorization.getTables().findTable(EAuthorizableAction.QUERY_ATTRIBUTIVE, id).flatMap(col -> asJdbcTable(col));
	}
	
	public static List<JdbcTableView> listJdbcTables(GroupProject authorization) {
		logCheck(EAuthorizableAction.QUERY_ATTRIBUTIVE, "Table - JDBC", new Object[0]);
		// Tables of any other view type are dropped, so the result may be shorter than the
		// authorized table list.
		return authorization.getTables().listTables(EAuthorizableAction.QUERY_ATTRIBUTIVE).stream()
				.filter(tab -> JdbcTableView.class.isInstance(tab)).map(table -> JdbcTableView.class.cast(table)).collect(Collectors.toList());
	}

	/**
	 * Null and non-JDBC tables both map to empty, so the flatMap above never has to handle null.
	 */
	protected static Optional<JdbcTableView> asJdbcTable(TableView<?> table) {
		if (table != null && (table instanceof JdbcTableView)) {
			return Optional.of((JdbcTableView) table);
		}
		return Optional.empty();
	}
	
	public static List<MapServiceTableView> listMapServiceTables(GroupProject authorization) {
		logCheck(EAuthorizableAction.QUERY_ATTRIBUTIVE, "Table - ArcGIS map service", new Object[0]);
		// Same narrowing as the JDBC listing, keeping only map service table views.
		return authorization.getTables().listTables(EAuthorizableAction.QUERY_ATTRIBUTIVE).stream()
				.filter(MapServiceTableView.class::isInstance).map(MapServiceTableView.class::cast).collect(Collectors.toList());
	}
	
	public static List<FeatureServiceTableView> listFeatureServiceTables(GroupProject authorization) {
		logCheck(EAuthorizableAction.QUERY_ATTRIBUTIVE, "Table - ArcGIS feature service", new Object[0]);
		// Same narrowing again, keeping only feature service table views.
		return authorization.getTables().listTables(EAuthorizableAction.QUERY_ATTRIBUTIVE).stream()
				.filter(FeatureServiceTableView.class::isInstance).map(FeatureServiceTableView.class::cast).collect(Collectors.toList());
	}
	
	public static List<UserQuerySource> listContainers(GroupProject authorization, EAuthorizableAction action) {
		logCheck(action, "Query - container (table, layer, WFS feature type, geolocator, FTS, Temporary Layers)", new Object[0]);
		
		// The caller's action is used both for the log entry and for the collector, so the logged
		// check matches what is collected.
		return new UserQueryCollector().withAuthorization(authorization).withAction(action).collect();
	}
	
	/**
	 * The elements are never checked against T, so a caller that picks the wrong T gets a
	 * ClassCastException only when it reads an element.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> listConfigurableContainers(GroupProject authorization, EAuthorizableAction action, Object ...args) {
		logCheck(action, "Configurable Container", args);
		// Collecting the stream copies the functionalities into a new list.
		return (List<T>) (List<?>) new FunctionalityQuery().setAuthorization(authorization).setAction(action).setArguments(args).getFunctionalities().stream()
				.collect(Collectors.toList());
	}
	
	public static List<SimpleService<?>> listNetworkAnalysisServices(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Network Analysis Service", new Object[0]);
		return authorization.getNetworkAnalysis().getServices();
	}
	
	public static List<BasemapTocItem> listBaseMapViews(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Base map view", new Object[0]);
		// The view map's values are copied into a new list, whose order follows the map's
		// iteration order.
		return new ArrayList<>(authorization.getBasemapsService().getViews().values());
	}
	
	public static List<BookmarkEntry> listGeobookmarks(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Geobookmark", new Object[0]);
		return authorization.getGeobookmarks();
	}

	public static List<GeoprocessingTool> listGeoprocessingTools(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Geoprocessing tool", new Object[0]);
		return authorization.getGeoprocessingTools();
	}

	public static List<MarkupStyleSource> listMarkupStyles(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Markup Styles", new Object[0]);
		return authorization.getMarkupStyles();
	}

	public static List<WebIntegrationToolEntry> listWebIntegrationTools(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Custom tool - web integration", new Object[0]);
		// No base tools configured means no web integration tools, returned as an empty mutable
		// list rather than null.
		if(authorization.getBaseTools() == null) {
			return new ArrayList<>();
		}
		return authorization.getBaseTools().getWebIntegrationTools();
	}
	
	public static List<ToolEntry> listBaralTools(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Custom tool - BARAL", new Object[0]);
		// Same null guard as for the web integration tools.
		if(authorization.getBaseTools() == null) {
			return new ArrayList<>();
		}
		return authorization.getBaseTools().getBaralTools();
	}

	public static void logCheck(EAuthorizableAction action, String resource, Object[] filter) {
		// The user comes from the current session; when it is null, logAuthorizationCheck writes
		// nothing.
		logAuthorizationCheck(SessionUsers.getCurrent(), action, resource, filter);
	}

	public static void logAuthorizationCheck(AuthorizedUser user, EAuthorizableAction action, String resource, Object[] filter) {
		// The message is built only when tracing is on and a user is known, so normal runs skip
		// building the string.
		if (LOG.isTraceEnabled() && user != null) {
			LogBuffer buff = new LogBuffer("Authorization check").append("user", user.toString()).append("action", action)
					.append("resource", resource);
			// The filter part is left out when Objects.isVoid reports the array void, e.g. for the
			// new Object[0] passed by the list lookups.
			if (!Objects.isVoid(filter)) {
				buff.append("filter", filter);
			}
			LOG.trace(buff.toString());
		}
	}
	
	/**
	 * List of individual layers that the user is allowed to use.
	 * @param layerClass the type of layers to check
	 * @param action an action for the layer use
	 */
	@Deprecated
	public static <T> List<T> listLayers(Class<T> layerClass, EAuthorizableAction action) {
		// isAssignableFrom holds when layerClass is AuthorizableUserLayer or a supertype of it, so
		// Object.class gets the temporary layers while an unrelated class or a subclass gets an
		// empty list.
		if (layerClass.isAssignableFrom(AuthorizableUserLayer.class)) {
			// Unchecked double cast; the elements keep their runtime type and are not checked
			// against T.
			return (List<T>) (List<?>) TemporaryLayers.current().getAuthorizedLayers(action);
		} else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * List of individual layers that the user is allowed to identify.
	 * @param layerClass the type of layers to check
	 */
	public static <T> List<T> listIdentifiableLayers(Class<T> layerClass, EAuthorizableAction action) {
		// Both conditions must hold: a suitable layer class and exactly the IDENTIFY action; any
		// other action returns an empty list.
		if (layerClass.isAssignableFrom(AuthorizableUserLayer.class) && action == EAuthorizableAction.IDENTIFY) {
			return (List<T>) (List<?>) InjectorHolder.getInjector().getInstance(UserTocSource.class).getSource().getIdentifyLayers();
		} else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * Removes from the layer list the layers that are unusable (those without configuration).
	 */
	public static <T> void pruneUnusable(Class<T> layerClass, EAuthorizableAction action, List<T> authorizedLayers) {
		// The class test uses ==, so only FilterableParameter itself triggers pruning, not its
		// subtypes; for DISPLAY nothing is removed.
		if (layerClass == FilterableParameter.class && action != EAuthorizableAction.DISPLAY) {
			// Removal goes through the iterator so the list can be edited while it is walked; the
			// list must be mutable.
			for (Iterator<T> iter = authorizedLayers.iterator(); iter.hasNext(); ) {
				// An element counts as unusable when getConfig2 returns null.
				if (((FilterableParameter<?>) iter.next()).getConfig2() == null) {
					iter.remove();
				}
			}
		}
	}

	/** All tool entries of the group project's tools (flat entries first, then the groups' entries). */
	public static List<ToolEntry> listToolEntries(GroupProject authorization) {
		logCheck(EAuthorizableAction.ANY, "Tools", new Object[0]);
		// Same null guard as the other tool lookups.
		if(authorization.getBaseTools() == null) {
			return new ArrayList<>();
		}
		return authorization.getBaseTools().allTools();
	}
}
