/*
 * Builds a WMS projections request that holds the map service id from the parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_WMS_PROJECTIONS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class WmsProjectionsRequestBuilder {

    private WmsProjectionsRequestBuilder() {
        // intentionally private
    }

    static GET_WMS_PROJECTIONS_Client build(ParameterList parameters) {
        GET_WMS_PROJECTIONS_Client wms = new GET_WMS_PROJECTIONS_Client();

        // Only "id_mapservice" is read. The last occurrence wins, and a list without it leaves the
        // id unset.
        for (NvParameter nvParameter : parameters) {
            if ("id_mapservice".equals(nvParameter.getName())) {
                wms.setId_Mapservice(nvParameter.getValue());
            }
        }

        return wms;
    }
}
