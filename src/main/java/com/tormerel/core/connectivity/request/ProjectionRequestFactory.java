/*
 * Builds a projection request. It copies the source and target projection ids, passes every
 * parameter to the subaction handler, and then adds a geometry-mode selection built from the whole
 * list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ProjectionRequestFactory {

    private ProjectionRequestFactory() {
    }

    static GET_PROJECTION_Client buildProjection(ParameterList parameters) {
        final GET_PROJECTION_Client projection = new GET_PROJECTION_Client();
        for (NvParameter param : parameters) {
            if ("id_projection".equals(param.getName())) {
                projection.setId_Projection(param.getValue());
            } else if ("id_target_projections".equals(param.getName())) {
                projection.setId_Target_Projections(param.getValue());
            }
            // This runs for every parameter, including the two just matched, and its boolean
            // result is ignored here, unlike in the map tip factory.
            RequestSubactions.applySubaction(param, projection);
        }
        projection.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_GEOMETRY));
        return projection;
    }
}
