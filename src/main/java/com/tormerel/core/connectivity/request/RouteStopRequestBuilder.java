/*
 * Builds a route stop request that carries only the address from the parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_STOP_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class RouteStopRequestBuilder {

    private RouteStopRequestBuilder() {
        // intentionally private
    }

    static GET_ROUTE_STOP_Client build(ParameterList parameters) {
        GET_ROUTE_STOP_Client route = new GET_ROUTE_STOP_Client();

        // Each "address" entry overwrites the one before, so the last wins. A list without one
        // leaves the address unset.
        for (NvParameter parameter : parameters) {
            if ("address".equals(parameter.getName())) {
                route.setAddress(parameter.getValue());
            }
        }
        return route;
    }
}
