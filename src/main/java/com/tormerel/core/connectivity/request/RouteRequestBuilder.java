/*
 * Builds a routing request from the parameter list. It copies the stop geometry, stop labels and
 * routing profile, and turns routing_field/routing_value pairs into PARAMETER entries. Pairs are
 * read by position, so each routing_field must come directly before its routing_value. Pairs are
 * accepted only when a profile is present.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.edit.create2.CreateFeatureBuilder;

import java.util.ArrayList;
import java.util.List;

public class RouteRequestBuilder {

    private RouteRequestBuilder() {
        // intentionally private
    }
    
    static GET_ROUTE_Client build(ParameterList parameters) {
        GET_ROUTE_Client route = new GET_ROUTE_Client();
        GEOMETRY stops = new GEOMETRY();
        // The stops are always typed as a line. The type is fixed before the loop, and only the
        // geometry text comes from the parameters.
        stops.setType(Geometry_Type_List.LINE);
        
        for (NvParameter parameter : parameters) {
            if ("geometry".equals(parameter.getName())) {
                stops.setGeometry(parameter.getValue());
                // The stops are attached only once a "geometry" parameter is seen, so without one
                // the request has no stops. A later geometry parameter replaces the text in the
                // same bean.
                route.setStops(stops);
            }
            
            if ("stop_labels".equals(parameter.getName())) {
                route.setStop_Labels(parameter.getValue());
            }
            
            if ("routing_profile".equals(parameter.getName())) {
                route.setProfile(parameter.getValue());
            }
        }
        
        route.getPARAMETERS().addAll(buildRoutingParameters(parameters));

        // Validation runs after both passes. A list with a routing_field/routing_value pair but no
        // routing_profile, or one that Objects.isVoid flags, throws. A profile without any pairs
        // is accepted.
        if (Objects.isVoid(route.getProfile()) && !Objects.isVoid(route.getPARAMETERS())) {
            throw ThrowableUtil.wrap("routing_fields and routing_values are only allowed when routing_profile is present",
                    (Throwable) null);
        }
        
        return route;
    }
    
    /**
     * Walks the list by index because each routing_field needs its neighbour. For example,
     * [routing_field=speed, routing_value=30, geometry=...] yields one PARAMETER, speed=30.
     */
    private static List<PARAMETER_Client> buildRoutingParameters( ParameterList parameters ) {
        List<PARAMETER_Client> list = new ArrayList<>();
        
        for( int i = 0; i<parameters.size(); i++ ) {
            NvParameter parameter = parameters.get(i);
            if( "routing_field".equals(parameter.getName()) ) {
                // A routing_field at the last index has no neighbour, so it is rejected before
                // get(i+1) would run past the end of the list.
                if( i>=parameters.size()-1 ) {
                    throw ThrowableUtil.wrap("routing_field can not be the last parameter in a request", (Throwable) null);
                }
                
                NvParameter valueParameter = parameters.get(i+1);
                
                if( "routing_value".equals(valueParameter.getName()) ) {
                    list.add(CreateFeatureBuilder.newParameter(parameter.getValue(), valueParameter.getValue()));
                    
                    // Stepping past the routing_value that was just used stops it from being
                    // examined again. A routing_value with no routing_field before it is ignored.
                    i++; // skip
                } else {
                    throw ThrowableUtil.wrap("routing_field must always be followed by a routing_value parameter",
                            (Throwable) null);
                }
            }
            
        }
        
        return list;
    }
}
