package com.tormerel.core.resource.group;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ProjectModifier;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.arcgis.FeatureServiceAgent;
import com.tormerel.core.resource.arcgis.FeatureServiceFilters;
import com.tormerel.core.layers.auth.editing.EditLayerAuthorizerSource;
import com.tormerel.core.layers.auth.editing.EditLayerSources;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.layeraccess.LayerFilters;
import com.tormerel.core.catalog.service.PortalItemResolvers;
import com.tormerel.core.catalog.service.PortalServiceSource;
import com.tormerel.core.catalog.portalitem.PortalItemConfigResolvers;
import com.tormerel.core.catalog.portalitem.PortalItemConfigSource;
import com.tormerel.core.resource.registry.ResourceBuilder;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource2.ResourceFilters;
import com.tormerel.core.resource2.ServiceAgent;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.List;

/**
 * declarative resource modifier that applies constraints on various services using the project and a {@link AuthorizationIdentity} interface.
 * The identity interface is used to retrieve authorization information for portal items, services and related resources.
 */
class NamedUserResourceFilters implements ProjectModifier {
	private final String projectName;
	private final AuthorizationIdentity authorizer;

	NamedUserResourceFilters(String projectName, AuthorizationIdentity authorizer) {
		this.projectName = projectName;
		this.authorizer = authorizer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getIdentifier() {
		// Built from the project name and the authorizer's portal and groups, and also used as the
		// journal name in decorate.
		return String.format("resource-filters (type: named-user, project: %s, portal: %s, groups %s)", projectName, authorizer.getPortal(), authorizer.getGroups());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectResources decorate(ProjectResources base) {
		// The journal is closed when decorate returns, while the builders run inside create, so
		// every filter writes to an open journal.
		try (TimedAction logger = new TimedAction(getIdentifier(), Logs.USER)) {

			// The resulting group has one builder per resource type of the base; a type left out
			// here makes getAgent throw for it in the new group.
			List<ResourceBuilder<?>> filters = new ArrayList<>();
			// Each builder reads its agent from the base group, so the base must provide every
			// type listed here.
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterPortalItems(base.getPortalItems(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterMapServices(base.getGpServices(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterUtilServices(base.getServiceList(), logger));
			// Map-views, WFS query types and WFS edit types are passed through unfiltered for
			// named users.
			filters.add((ResourceBuilder<ResourceAgent>) base::getMapViews);
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterQueryLayers(base.getEditLayers(), logger));
			// Edit services and edit tables both use the same feature-service authorization
			// filter.
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditLayers(base.getEditArcgisServices(), logger));
			// The upload image services are filtered as query layers by authorization item.
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditLayers(base.getUploadImageServices(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) base::getWfsQueryTypes);
			filters.add((ResourceBuilder<ResourceAgent>) base::getWfsEditTypes);
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterPortalItemConfigs(base.getPortalItemConfigs(), logger));
			filters.add((ResourceBuilder<ResourceAgent>) () -> filterEditTables(base.getEditArcgisTables(), logger));

			// The new group keeps the base identifier as its name, so its own identifier nests it,
			// for example "group_resources::group_resources::City".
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
		// The filter is chosen by the agent's resource class, so every map service type is matched
		// to its own authorization check.
		MapServiceAgent result = services.filter2(ResourceFilters.classFilter(services.getResourceClass(), this.authorizer, logger));
		logger.endBlock("filtering map-services, done");

		return result;
	}

	/**
	 * filters the list of available utility (table) services using the current user context.
	 *
	 * @param services list of utility services
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected ServiceAgent filterUtilServices(ServiceAgent services, TimedAction logger) {
		logger.beginBlock("filtering util-services, ...");
		// Uses the same class-based selection as map services.
		ServiceAgent result = services.filter2(ResourceFilters.classFilter(services.getResourceClass(), this.authorizer, logger));
		logger.endBlock("filtering util-services, done");

		return result;
	}

	/**
	 * Filters the list of available query (image) layers using the current user context.
	 * @param layers	list of query layers
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected LayerAccess filterQueryLayers(LayerAccess layers, TimedAction logger) {
		logger.beginBlock("filtering query-layers, ...");
		// Layers are checked against their authorization item.
		final LayerAccess result = layers.filter2(LayerFilters.ofAuthorizationItem(this.authorizer, logger));
		logger.endBlock("filtering query-layers, done");

		return result;
	}

	/**
	 * Filters the list of available AGS service edit-layers using the current user context.
	 * @param layers	list of AGS-REST editing layers
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected EditLayerAuthorizerSource filterEditLayers(EditLayerAuthorizerSource layers, TimedAction logger) {
		logger.beginBlock("filtering edit-layers, ...");
		// Edit layers are checked using their details against the authorizer.
		EditLayerAuthorizerSource result = layers.filter2(EditLayerSources.forDetails(this.authorizer, logger));
		logger.endBlock("filtering edit-layers, done");

		return result;
	}

	/**
	 * Filter the available tables using the authorization of the current user context.
	 *
	 * @param tables list of AGS-REST util-services or editing-layers
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected FeatureServiceAgent filterEditTables(FeatureServiceAgent tables, TimedAction logger) {
		logger.beginBlock("filtering edit-tables, ...");
		// Shared by edit services and edit tables.
		FeatureServiceAgent result = tables.filter2(FeatureServiceFilters.forAuthorization(this.authorizer, logger));
		logger.endBlock("filtering edit-tables, done");

		return result;
	}

	/**
	 * Filters the list of available portal items using the current user context.
	 *
	 * @param items	items to filter
	 * @param logger   time journal
	 * @return filtered result
	 */
	protected PortalServiceSource filterPortalItems(PortalServiceSource items, TimedAction logger) {
		logger.beginBlock("filtering portal-items, ...");
		// Portal items are kept only when the authorizer permits them.
		PortalServiceSource result = items.filter2(PortalItemResolvers.forAuthorization(this.authorizer, logger));
		logger.endBlock("filtering portal-items, done");

		return result;
	}

	/**
	 * Filters the list of available app-configurations using the current user context.
	 *
	 * @param configs list of terminal configurations
	 * @param logger	time journal
	 * @return filtered result
	 */
	protected PortalItemConfigSource filterPortalItemConfigs(PortalItemConfigSource configs, TimedAction logger) {
		logger.beginBlock("filtering portal-item-configs, ...");
		// Applies the same authorization to app-configurations.
		PortalItemConfigSource result = configs.filter2(PortalItemConfigResolvers.forAuthorization(this.authorizer, logger));
		logger.endBlock("filtering portal-item-configs, done");

		return result;
	}
}
