/*
 * Copies the feature identifier and relate id parameters into a map tip relate request, and
 * rejects a null list up front.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPTIP_RELATE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class MapTipRelateRequestFactory {

    private MapTipRelateRequestFactory() {
    }

    static GET_MAPTIP_RELATE_Client buildMapTipRelate(ParameterList parameters) {
        // A null list fails here with a clear IllegalArgumentException instead of a
        // NullPointerException from the loop.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters are missing");
        }

        final GET_MAPTIP_RELATE_Client mapTipRelate = new GET_MAPTIP_RELATE_Client();
        for (NvParameter param : parameters) {
            // These are two separate ifs rather than else-if, so each parameter is tested against
            // both names.
            if ("feature_identifier".equals(param.getName())) {
                mapTipRelate.setFeature_Identifier(param.getValue());
            }
            if ("relate_id".equals(param.getName())) {
                mapTipRelate.setRelate_Id(param.getValue());
            }
        }

        return mapTipRelate;
    }
}
