/*
 * Builds a spatial analysis request. The tool id, layer id and feature id set are copied from
 * named parameters. Generic key/value inputs come from RequestParser, and output parameters come
 * from GeoprocessingBuilder.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_SPATIALANALYSIS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request2.RequestParser;

public class SpatialAnalysisRequestBuilder {

    public static GET_SPATIALANALYSIS_Client build(ParameterList parameters) {
        GET_SPATIALANALYSIS_Client spatialanalysis = new GET_SPATIALANALYSIS_Client();

        for (NvParameter parameter : parameters) {
            if ("id_tool".equals(parameter.getName())) {
                // The "id_tool" parameter is stored as the task name.
                spatialanalysis.setTaskname(parameter.getValue());
            } else if ("layerid".equals(parameter.getName())) {
                spatialanalysis.setLayerid(parameter.getValue());
            } else if ("fidset".equals(parameter.getName())) {
                spatialanalysis.setFidset(parameter.getValue());
            }
        }
        

        // Both helpers read the whole list themselves, and their results are appended to the
        // bean's existing lists after the named fields are set.
        spatialanalysis.getPARAMETERS().addAll(RequestParser.parseKeyValues(parameters));
        
        spatialanalysis.getOUTPUT_PARAMETERS().addAll(GeoprocessingBuilder.buildOutputParameters(parameters));
        return spatialanalysis;
    }
}
