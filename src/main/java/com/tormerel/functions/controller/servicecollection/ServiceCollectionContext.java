/*
 * Declares what a service collection is built from: the collection type, an optional repository
 * id, the service endpoint, cache and debug flags and the project context. It also creates service
 * endpoints for map services, either by default or for a given original service name.
 */
package com.tormerel.functions.controller.servicecollection;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

public interface ServiceCollectionContext {
    Service_Collection_Type_List getServiceCollectionType();

    /**
     * Empty when no repository id applies.
     */
    Optional<String> getRepositoryId();

    IServiceEndpoint getServiceEndpoint();

    boolean isCached();

    boolean isDebugMode();

    IProjectContextRest getProjectContext();

    IServiceEndpoint createServiceEndpoint(MapService<?> service, final TimedAction timedAction);

    IServiceEndpoint createServiceEndpointForName(MapService<?> service, final String originalServiceName, final TimedAction timedAction);
}
