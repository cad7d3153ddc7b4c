package com.tormerel.functions.controller.serviceinfo;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

/**
 * Abstract {@link ServiceCollectionHandler} implementation that makes use of the local REST feature selection
 * service endpoint registered in the current project context.
 *
 * @see ServiceCollectionHandler
 *
 */
public abstract class AbstractServiceInfo implements ServiceCollectionHandler {

	/**
	 * Fixed at construction; the endpoint lookup in createServiceEndpoint reads the endpoint
	 * registry from this context.
	 */
	private final IProjectContextRest projectContext;

	public AbstractServiceInfo(IProjectContextRest projectContext) {
		this.projectContext = projectContext;
	}

	// no repository support
	@Override
	public Optional<String> getRepositoryId() {
		// Handlers built on this class never supply a repository ID, so callers always receive an
		// empty Optional.
		return Optional.empty();
	}

	@Override
	public IProjectContextRest getProjectContext() {
		return projectContext;
	}

	/**
	 * Obtains a reference to the local REST feature selection endpoint registered in the current
	 * project context.
	 */
	@Override
	public IServiceEndpoint createServiceEndpoint(MapService<?> service, TimedAction scope) {
		// look up and return the local REST service endpoint that the concrete service info handler will be using
		return getProjectContext().getEndpointRegistry().lookupEndpointLocalFeatureSelection()
			.orElseThrow(() -> ThrowableUtil.wrap("FAILED :: local selection service endpoint not found", (Throwable) null));
	}

	/**
	 * The configuration name is not used; the local feature selection endpoint is returned.
	 */
	@Override
	public IServiceEndpoint createServiceEndpointForName(MapService<?> service, String configName, TimedAction scope) {
		// Delegates so that every configuration name yields the same single local feature
		// selection endpoint.
		return createServiceEndpoint(service, scope);
	}
}
