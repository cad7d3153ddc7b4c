package com.tormerel.core.resource.group;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.resource.ProjectModifier;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.arcgis.FeatureServiceAgent;
import com.tormerel.core.resource.arcgis.FeatureServiceFilters;
import com.tormerel.core.layers.auth.editing.EditLayerAuthorizerSource;
import com.tormerel.core.layers.auth.editing.EditLayerSources;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.layeraccess.LayerFilters;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewFilterFactory;
import com.tormerel.core.resource.registry.ResourceBuilder;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource2.ResourceFilters;
import com.tormerel.core.editlayer.EditLayerFilters;
import com.tormerel.core.editlayer.EditLayers;
import com.tormerel.core.wfsservice.WfsServiceFilters;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.List;

/**
 * declarative resource modifier that applies constraints on various services using the {@link IUserToken} interface.
 */
class UserManagementResourceFilters implements ProjectModifier {
	private final String userName;
	private final String projectName;
	private final IUserToken token;

	UserManagementResourceFilters(IUserToken token) {
		// User and project names are copied at construction and appear only in the identifier.
		this.userName = token.getUserName();
		this.projectName = token.getProjectName();
		this.token = token;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectResources decorate(ProjectResources base) {
		// The journal stays open while create runs the builders below and closes when decorate
		// returns.
		try (TimedAction logger = new TimedAction(this.getIdentifier(), Logs.USER)) {

			List<ResourceBuilder<?>> filters = new ArrayList<>();
			// Portal items, the service list and portal-item configs pass through unfiltered under
			// user management.
			filters.add((ResourceBuilder<ResourceAgent>) base::getPortalItems);
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterMapServices(base.getGpServices(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) base::getServiceList);
			// This is the only modifier here that filters map-views, removing denied views and
			// preferring the token's default.
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterMapViews(base.getMapViews(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterQueryLayers(base.getEditLayers(), logger));
			// Edit services and edit tables both use the same token-based feature-service filter.
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditLayers(base.getEditArcgisServices(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditLayers(base.getUploadImageServices(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditFeatureTables(base.getEditArcgisTables(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterQueryWfsFeatureTypes(base.getWfsQueryTypes(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditWfsFeatureTypes(base.getWfsEditTypes(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) base::getPortalItemConfigs);

			// Keeps the base identifier as the group name, as the named-user modifier does.
			return ResourceGroupFactory.create(base.getIdentifier(), filters, logger);
		}
	}

	/**
	 * filters the list of available map services using the current user context.
	 *
	 * @param services list of map services
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected MapServiceAgent filterMapServices(MapServiceAgent services, TimedAction logger) {
		logger.beginBlock("filtering map-services, ...");
		// The token decides which map services remain.
		MapServiceAgent result = services.filter2(ResourceFilters.userFilter(token, logger));
		logger.endBlock("filtering map-services, done");

		return result;
	}

	/**
	 * filters the list of available map-views using the current user context.
	 *
	 * @param services list of map-views
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected MapViewAgent filterMapViews(MapViewAgent services, TimedAction logger) {
		logger.beginBlock("filtering map-views, ...");

		// The token is read when the filter is created, during this build step.
		MapViewAgent result = services.filter2(MapViewFilterFactory.create(this.token, logger));
		logger.endBlock("filtering map-views, done");

		return result;
	}

	/**
	 * Filters the list of available query (image) layers using the current user context.
	 *
	 * @param layers	list of query layers
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected LayerAccess filterQueryLayers(LayerAccess layers, TimedAction logger) {
		logger.beginBlock("filtering query-layers, ...");

		// The token decides which query layers remain.
		LayerAccess result = layers.filter2(LayerFilters.ofToken(this.token, logger));
		logger.endBlock("filtering query-layers, done");

		return result;
	}

	/**
	 * Filters the list of available AGS service edit-layers using the current user context.
	 *
	 * @param layers	list of AGS-REST editing layers
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected EditLayerAuthorizerSource filterEditLayers(EditLayerAuthorizerSource layers, TimedAction logger) {
		logger.beginBlock("filtering edit-arcgis-service-layers, ...");
		// The token decides which edit layers remain.
		EditLayerAuthorizerSource result = layers.filter2(EditLayerSources.forToken(this.token, logger));
		logger.endBlock("filtering edit-arcgis-service-layers, done");

		return result;
	}

	/**
	 * Filters the list of available AGS tables using the current user context.
	 *
	 * @param tables	list of AGS-REST util-service tables
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected FeatureServiceAgent filterEditFeatureTables(FeatureServiceAgent tables, TimedAction logger) {
		logger.beginBlock("filtering edit-arcgis-feature-service-tables, ...");
		// Shared by edit services and edit tables.
		FeatureServiceAgent result = tables.filter2(FeatureServiceFilters.forToken(this.token, logger));
		logger.endBlock("filtering edit-arcgis-feature-service-tables, done");

		return result;
	}

	/**
	 * Filters the list of available wfs read feature-types using the current user context.
	 *
	 * @param types	list of wfs util-service services
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected WfsServices filterQueryWfsFeatureTypes(WfsServices types, TimedAction logger) {
		logger.beginBlock("filtering query-wfs-feature-types, ...");
		// The token decides which WFS read feature types remain.
		WfsServices result = types.filter2(WfsServiceFilters.forToken(token, logger));
		logger.endBlock("filtering query-wfs-feature-types, done");

		return result;
	}

	/**
	 * Filters the list of available wfs edit feature-types using the current user context.
	 *
	 * @param types	list of wfs editing service configurations
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected EditLayers filterEditWfsFeatureTypes(EditLayers types, TimedAction logger) {
		logger.beginBlock("filtering edit-wfs-feature-types, ...");
		// The token decides which WFS edit feature types remain.
		EditLayers result = types.filter2(EditLayerFilters.forToken(token, logger));
		logger.endBlock("filtering edit-wfs-feature-types, done");

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getIdentifier() {
		// Example: project "City" and user "jdoe" give "resource-filters (type: user-management,
		// project: City, user jdoe)".
		return String.format("resource-filters (type: user-management, project: %s, user %s)", projectName, userName);
	}
}
