package com.tormerel.functions.controller.serviceinfo;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

/**
 * Resolves the local REST SOE endpoint of a map service, keyed by the service ID and the REST
 * service type derived from the collection type.
 */
public abstract class AbstractSoeServiceInfo implements ServiceCollectionHandler {
	private final IProjectContextRest projectContext;

	
	public AbstractSoeServiceInfo(IProjectContextRest projectContext) {
		this.projectContext = projectContext;
	}
	
	@Override
	public Optional<String> getRepositoryId() {
		return Optional.empty();
	}

	@Override
	public IProjectContextRest getProjectContext() {
		return projectContext;
	}

	
	@Override
	public IServiceEndpoint createServiceEndpoint(MapService<?> service, TimedAction scope) {
		// A null service fails here, before the cast and the load below are attempted.
		Validate.notNull(service);
		
		// get the ID of the MapService
		MapServiceLayer<?> serviceImpl = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
		// The ID is the loaded service's name on its server, under which the SOE endpoint was
		// registered, not service.getIdentifier(), which only appears in the failure message.
		String serviceId = serviceImpl.getServiceHandle().getServiceName();
		
		// get the REST service type required (determined by the service collection type)
		ERestServiceTypeDto serviceType = ERestServiceTypeDto.forServiceCollectionType(getServiceCollectionType())
				.orElseThrow(() -> new AssertionError("service type"));
		
		// look up and return the local REST SOE endpoint that the concrete service info handler will be using
		return getProjectContext().getEndpointRegistry().lookupEndpointLocalSoe(ServiceSignature.newInstance(serviceId, serviceType.getName()))
			.orElseThrow(() -> ThrowableUtil.wrap("FAILED :: local SOE endpoint not found for service ID: " + service.getIdentifier(), (Throwable) null));
	}

	
	/**
	 * The configuration name is not used; the local SOE endpoint of the service is returned.
	 */
	@Override
	public IServiceEndpoint createServiceEndpointForName(MapService<?> service, String configName, TimedAction scope) {
		// Delegates so that every configuration name yields the same SOE endpoint for the given
		// service.
		return createServiceEndpoint(service, scope);
	}
}
