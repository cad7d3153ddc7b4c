/*
 * Builds handler collections for table-of-contents services, each bound to the REST context of the
 * project in the current group session. Subclasses call the protected helpers: a map service
 * supplies its own collections, a portal layer config becomes one portal item handler, and an SOE
 * service becomes one SOE handler. The session project is read again on each call, so every helper
 * except isRegisteredEndpoint's caller depends on an active group project session.
 */
package com.tormerel.functions.controller.clientservice;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.controller.remote.EsriPortalItemServiceInfo;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.portal2.AgsPortalItem;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.controller.serviceinfo.SoeServiceInfo;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public abstract class AbstractTocServiceFactory {

	private final IClientJsRestProjectContextRegistry projectContextRegistry;

	public AbstractTocServiceFactory(final IClientJsRestProjectContextRegistry projectContextRegistry) {
		this.projectContextRegistry = projectContextRegistry;
	}

	/**
	 * Resolves the context by looking up the session project's title in the registry; a null
	 * project makes Validate throw NullPointerException.
	 */
	public IProjectContextRest getProjectContextRest() {
		final Project project = GroupProjectSession.requireGroupProject().getProject();
		Validate.notNull(project);
		return projectContextRegistry.lookupByName(project.getTitle());
	}

	protected Collection<ServiceCollectionHandler> collectionsFor(final MapService<?> mapService,
			final Optional<Predicate<MapLayer<ServiceVariants.Variant>>> filterFn, final boolean isSelectedService) {
		Validate.notNull(mapService);
		// The raw cast lets the wildcard-typed service accept the filter typed on
		// ServiceVariants.Variant.
		return ((MapService) mapService).getCollections(this.getProjectContextRest(), filterFn, isSelectedService);
	}

	protected Collection<ServiceCollectionHandler> portalServicesFor(final LayerConfig layerConfig) {
		Validate.notNull(layerConfig);
		final IProjectContextRest restContext = this.getProjectContextRest();
		// Only AgsPortalItem configs are handled; any other LayerConfig fails with AssertionError
		// instead of yielding an empty collection.
		if (layerConfig instanceof AgsPortalItem) {
			return Collections
					.singletonList(new EsriPortalItemServiceInfo(restContext, (AgsPortalItem) layerConfig));
		}
		throw new AssertionError("unsupported portal item configuration");
	}

	protected Collection<ServiceCollectionHandler> soeServicesFor(final MapService<?> mapService) {
		return Collections.singletonList(new SoeServiceInfo(this.getProjectContextRest(), mapService));
	}

	/**
	 * True when any map service URL registered on the session project has the layer tree's
	 * identifier; StringUtils.equals also matches two null identifiers.
	 */
	protected static boolean isRegisteredEndpoint(final MapDocument<?> service) {
		final Project group = GroupProjectSession.requireGroupProject().getProject();
		return group.getMapServiceUrls().stream()
				.anyMatch(mapService -> StringUtils.equals(mapService.getIdentifier(), service.getLayerTree().getIdentifier()));
	}
}
