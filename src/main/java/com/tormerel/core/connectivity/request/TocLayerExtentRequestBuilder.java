/*
 * Builds a GET_TOC_LAYER_EXTENT_Client request from the "id_layer" parameter and rejects a null
 * parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_TOC_LAYER_EXTENT_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class TocLayerExtentRequestBuilder {

    private TocLayerExtentRequestBuilder() {
        // intentionally private
    }

    static GET_TOC_LAYER_EXTENT_Client build(ParameterList parameters) {
        // A null list is rejected up front with IllegalArgumentException instead of failing with
        // NullPointerException in the loop below.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters are missing");
        }

        GET_TOC_LAYER_EXTENT_Client tocLayer = new GET_TOC_LAYER_EXTENT_Client();

        // The last "id_layer" entry wins, and an empty list yields a request with no layer id.
        for (NvParameter nvParameter : parameters) {
            if ("id_layer".equals(nvParameter.getName())) {
                tocLayer.setId_Layer(nvParameter.getValue());
            }
        }

        return tocLayer;
    }

}
