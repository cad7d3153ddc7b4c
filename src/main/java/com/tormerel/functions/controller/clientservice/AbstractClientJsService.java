package com.tormerel.functions.controller.clientservice;

import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;

import java.util.Collection;
import java.util.Optional;

/**
 * Base of the builders of client beans that describe the services of the current group project as
 * services of the client JS REST API: gives the REST context of the project and the service
 * collection handlers of a map service.
 */
public abstract class AbstractClientJsService extends AbstractTocServiceFactory {

	protected AbstractClientJsService(final IClientJsRestProjectContextRegistry projectContextRegistry) {
		super(projectContextRegistry);
	}

	/**
	 * @return the REST context of the project of the current session; see
	 *         {@link #getProjectContextRest()}
	 */
	protected IProjectContextRest getProjectContext() {
		return getProjectContextRest();
	}

	/**
	 * @return true if the service of the document is one of the map service endpoints registered in
	 *         the project; such services are described through their SOE handlers
	 */
	protected boolean beginAction(final MapDocument<?> document) {
		return isRegisteredEndpoint(document);
	}

	/**
	 * @return the SOE handlers of a registered map service
	 */
	protected Collection<ServiceCollectionHandler> collectServiceHandlers(final MapService<?> mapService) {
		return soeServicesFor(mapService);
	}

	/**
	 * The collection handlers of all layers of a map service that is not a registered endpoint.
	 *
	 * @param maxDepth limit of the layer depth; only "no limit" (empty) is supported
	 * @param addTimeProperty whether the client wants the time property of the layers; the service
	 *        collections are built the same way either way
	 * @throws IllegalArgumentException if a depth limit is given
	 */
	protected Collection<ServiceCollectionHandler> collectFilteredServiceHandlers(final MapService<?> mapService,
			final Optional<Integer> maxDepth, final boolean addTimeProperty) {
		if (maxDepth.isPresent()) {
			throw new IllegalArgumentException("a layer depth limit is not supported: " + maxDepth.get());
		}
		return collectionsFor(mapService, Optional.empty(), false);
	}
}
