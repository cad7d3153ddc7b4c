package com.tormerel.functions.controller.servicecollection;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

/**
 * One service of a map service as offered to the client: its kind, its endpoint, and how the client
 * is to handle it (filterable, dynamic).
 */
public interface ServiceCollectionHandler {

	/**
	 * @return the kind of service collection
	 */
	Service_Collection_Type_List getServiceCollectionType();

	/**
	 * @return the endpoint the client reaches the service at
	 */
	IServiceEndpoint getServiceEndpoint();

	/**
	 * @return true if the service is drawn dynamically (not from a cache)
	 */
	boolean isDynamic();

	/**
	 * @return true if a filter applies to the service, which then goes through the local endpoint
	 */
	boolean isFilterable();

	/**
	 * @return the id of the repository (portal item) the service comes from, if any
	 */
	Optional<String> getRepositoryId();

	/**
	 * @return the project context the service is offered in
	 */
	IProjectContextRest getProjectContext();

	IServiceEndpoint createServiceEndpoint(MapService<?> service, TimedAction scope);

	IServiceEndpoint createServiceEndpointForName(MapService<?> service, String configName, TimedAction scope);
}
