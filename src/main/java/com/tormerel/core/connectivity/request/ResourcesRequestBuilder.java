/*
 * Builds a resources request from the type and id parameters, and passes any other parameter on so
 * that a subaction can be set.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_RESOURCES_Client;
import com.tormerel.comm.beans.wocomm_cs.Resource_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ResourcesRequestBuilder {

    private ResourcesRequestBuilder() {
        // intentionally private
    }

    static GET_RESOURCES_Client build(ParameterList parameters) {
        GET_RESOURCES_Client resources = new GET_RESOURCES_Client();

        for (NvParameter parameter : parameters) {
            if ("type".equals(parameter.getName())) {
                // Enum valueOf needs the exact constant name, case included. Any other text throws
                // IllegalArgumentException, and null throws NullPointerException.
                resources.setType(Resource_Type_List.valueOf(parameter.getValue()));
            } else if ("id".equals(parameter.getName())) {
                resources.setId(parameter.getValue());
            } else {
                RequestSubactions.applySubaction(parameter, resources);
            }
        }

        return resources;
    }
}
