package com.tormerel.functions.geoserver.ops;

import com.tormerel.comm.beans.netw.Type_Response_Solve;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.routing.RoutingConfigValidator;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.SolveParameters;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;

/**
 * A network service that solves routes.
 *
 * @param <T>
 *            the service variant
 */
public interface RouteSolver<T> {

    void ensureInitialized();

    /**
     * The status of the connection to the network service.
     */
    ServiceStatus getConnectionStatus();

    /**
     * The validator of the routing profiles against the route layer of the service; null when the
     * route layer information could not be read; as {@link #getJobId()}.
     */
    default RoutingConfigValidator getRouteLayerValidator() {
        return getJobId();
    }

    String getIdentifier();

    /**
     * Solves the route of the parameters.
     */
    Type_Response_Solve solve(SolveParameters solveParameters);

    /**
     * The validator built from the route layer of the service (built on first use).
     */
    RoutingConfigValidator getJobId();

    /**
     * The REST service (endpoint) the network service is reached at.
     */
    RestService getSourceInfo();

    com.tormerel.comm.beans.wocomm_cs.Resource_Status getStatus();

    void reload();

    /**
     * @return the spatial reference of the network service (its route layer)
     */
    com.tormerel.geom.ISpatialReference getSpatialReference();
}
