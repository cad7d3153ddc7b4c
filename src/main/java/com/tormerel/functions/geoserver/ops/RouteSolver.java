package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.geoserver.agsrest.routing.RoutingConfigValidator;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.SolveParameters;

/**
 * RouteSolver.
 */
public interface RouteSolver<T> {

    void ensureInitialized();
    Object getServiceConnection();
    RoutingConfigValidator getRouteLayerValidator();
    String getIdentifier();
    Object solve(SolveParameters solveParameters);
    String getJobId();
    Object getStatus();
    void reload();
}
