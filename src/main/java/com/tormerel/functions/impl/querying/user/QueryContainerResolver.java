/*
 * Finds, in the current session's authorized query containers, the container that belongs to a
 * query configuration, a map layer, a selection layer or a recordset. Every lookup reads the list
 * from the current session user's actions for EAuthorizableAction.ANY, scans it in list order and
 * returns the first match. Layer lookups make two passes, first on layer equality and then on
 * verbose layer-and-service names, and each pass is logged through its own QueryMatchLogger.
 * Recordset lookups try the configuration first and fall back to the recordset's data table.
 */
package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.query.QueryConfig;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class QueryContainerResolver {
	/**
	 * Static helper only, so instances are never created.
	 */
	private QueryContainerResolver() {

	}

	/**
	 * A plain ConfigParameter is converted through QueryConfig.from, and a null result gives
	 * empty. Containers without a query configuration are skipped, and matching uses equals on the
	 * configurations.
	 */
	public static Optional<UserQuerySource> findByConfig(ConfigParameter parameter) {
		QUERY_Config config;

		if (parameter instanceof QUERY_Config) {
			config = (QUERY_Config) parameter;
		} else {
			config = QueryConfig.from(parameter);
		}

		if (config == null) {
			return Optional.empty();
		}

		for (UserQuerySource source : getAuthorizedContainers()) {
			if (source.getQueryConfig() != null && source.getQueryConfig().equals(config)) {
				return Optional.of(source);
			}
		}

		return Optional.empty();
	}

	public static Optional<AuthorizableUserLayer> findByResource(MapLayer<?> resource) {
		if (resource == null) {
			return Optional.empty();
		}

		return findByResourceInternal(resource);
	}

	/**
	 * The container of the layer the records of a selection layer come from; empty when the selection
	 * has no definition or its data does not come from a map layer.
	 */
	public static Optional<AuthorizableUserLayer> findByResource(com.tormerel.functions.data.recordset.AbstractSelectionLayer selection) {
		if (selection == null) {
			return Optional.empty();
		}
		// Only data sources that are MapLayer instances are resolved; any other table gives empty.
		return selection.getDataSource().filter(MapLayer.class::isInstance).map(table -> (MapLayer<?>) table)
				.flatMap(QueryContainerResolver::findByResource);
	}

	/**
	 * Exact equality is tried first. The verbose-name pass can still find a layer instance that is
	 * not equal but names the same layer and service.
	 */
	private static Optional<AuthorizableUserLayer> findByResourceInternal(MapLayer<?> resourceLayer) {
		List<UserQuerySource> containers = getAuthorizedContainers();

		Optional<AuthorizableUserLayer> found = matchInList(containers, resourceLayer);
		if (found.isPresent()) {
			return found;
		}

		found = matchVerbose(containers, resourceLayer);
		if (found.isPresent()) {
			return found;
		}

		return Optional.empty();
	}

	/**
	 * Only AuthorizableUserLayer containers are compared, through resourceLayer.equals, so a
	 * container with a null service layer never matches. The try-with-resources closes the logger
	 * on the early return too.
	 */
	private static Optional<AuthorizableUserLayer> matchInList(List<UserQuerySource> containers, MapLayer<?> resourceLayer) {
		try (QueryMatchLogger log = new QueryMatchLogger(resourceLayer, containers)) {

			for (UserQuerySource container : containers) {
				if (container instanceof AuthorizableUserLayer) {
					AuthorizableUserLayer userContainer = (AuthorizableUserLayer) container;
					MapLayer<?> containerLayer = userContainer.getServiceLayer();

					log.logComparison(containerLayer, container);

					if (resourceLayer.equals(containerLayer)) {
						log.logFound();
						return Optional.of(userContainer);
					}
				}
			}
			log.logNotFound();
		}

		return Optional.empty();
	}

	/**
	 * Also accepts JdbcTableView containers, matched by table name instead of layer equality.
	 */
	private static Optional<UserQuerySource> matchInListForAgs(List<UserQuerySource> containers, TableLayer resourceLayer) {
		try (QueryMatchLogger log = new QueryMatchLogger(resourceLayer, containers)) {

			for (UserQuerySource container : containers) {
				if (container instanceof AuthorizableUserLayer) {
					AuthorizableUserLayer userContainer = (AuthorizableUserLayer) container;
					MapLayer<?> containerLayer = userContainer.getServiceLayer();

					log.logComparison(containerLayer, container);

					if (resourceLayer.equals(containerLayer)) {
						log.logFound();
						return Optional.of(userContainer);
					}
				}
				else if (container instanceof JdbcTableView) {
					if (matchesByName(resourceLayer, ((JdbcTableView)container).getResource())) {
						log.logFound();
						JdbcTableView tableView = ((JdbcTableView)container);
						// Binding changes the view's database source, which stays bound to this
						// layer after the method returns.
						tableView.getDbSource().bindLayer(resourceLayer);
						return Optional.of(tableView);
					}
				}
			}
			log.logNotFound();
		}

		return Optional.empty();
	}

	// the table name is matched by its last dotted part against the layer name
	private static boolean matchesByName(MapLayer<?> layer, JdbcTable table) {
		// Example: table "SCHEMA.ROADS" and layer "ROADS" match because the name ends with
		// ".ROADS". "ROADS" without a prefix and "SCHEMA.MAINROADS" do not match.
		return table.getName().endsWith("." + layer.getName());
	}

	/**
	 * Unlike the equality pass, any exception here is caught and only logged at debug level, and
	 * the result is empty.
	 */
	private static Optional<AuthorizableUserLayer> matchVerbose(List<UserQuerySource> containers, MapLayer<?> resourceLayer) {
		try (QueryMatchLogger log = new QueryMatchLogger(resourceLayer, containers)) {

			for (UserQuerySource container : containers) {
				if (container instanceof AuthorizableUserLayer) {
					AuthorizableUserLayer qc = (AuthorizableUserLayer) container;
					MapLayer<?> theirDispatcherLayer = qc.getServiceLayer();

					log.logComparison(theirDispatcherLayer, container);

					if (sameVerboseName(resourceLayer, theirDispatcherLayer)) {
						log.logFound();
						return Optional.of(qc);
					}
				}
			}
			log.logNotFound();
		} catch (Exception e) {
			if (Logs.CONTROLLER.isDebugEnabled()) {
				Logs.CONTROLLER.debug("Resolving authorized query resource, using verbose comparison, failed", e);
			}
		}

		return Optional.empty();
	}

	private static boolean sameVerboseName(MapLayer<?> resourceLayer, MapLayer<?> theirDispatcherLayer) {
		if (theirDispatcherLayer == null) {
			return false;
		}

		// StringUtils.equals counts two null names as equal.
		return StringUtils.equals(resourceLayer.getVerboseLayerAndServiceName(), theirDispatcherLayer.getVerboseLayerAndServiceName());
	}

	/**
	 * Tries to find the query container of the current session for the recordset, first by its configuration, then by its data table.
	 *
	 * @param recordset the recordset to be resolved; if {@code null}, no container would be found
	 * @return search query container if found, else {@code Optional.empty}
	 */
	public static Optional<UserQuerySource> findForQuery(AbstractRecordset<?, ?> recordset) {
		if (recordset == null) {
			return Optional.empty();
		}

		UserQuerySource source = null;

		if (recordset.getConfig() != null) {
			// Unwraps to a nullable value so the fallback below can be taken when no configuration
			// matches.
			source = findByConfig(recordset.getConfig()).orElseGet(() -> null);
		}

		if (source != null) {
			// When the data table is a TableLayer, it is bound to the view's database source, as
			// in the table-view match by name.
			if (source instanceof JdbcTableView) {
				JdbcTableView tableView = (JdbcTableView)source;

				DataTable ds = recordset.getDefinition().getDataTable();
				if (ds instanceof TableLayer) {
					tableView.getDbSource().bindLayer((TableLayer)ds);
				}
			}

			return Optional.of(source);
		}

		return findForQueryFallback(recordset);
	}

	private static Optional<UserQuerySource> findForQueryFallback(AbstractRecordset<?, ?> recordset) {
		DataTable ds = recordset.getDefinition().getDataTable();
		if (ds instanceof MapLayer<?>) {
			// Widens the AuthorizableUserLayer result to a UserQuerySource.
			return Optional.ofNullable(findByResource((MapLayer<?>)ds).orElseGet(() -> null));
		}

		return Optional.empty();
	}

	public static boolean isShowNullValues() {
		return GroupProjectSession.requireGroupProject().getProject().getGroupProjectConfig(DEFAULTS_WEBGIS_Config.class).isShow_Null_Values();
	}

	private static List<UserQuerySource> getAuthorizedContainers() {
		// With no current user, the list is empty and every lookup returns empty.
		return Optional.ofNullable(SessionUsers.getCurrent())
				.map(u -> u.getActions(EAuthorizableAction.ANY))
				.orElseGet(Collections::emptyList);
	}
}
