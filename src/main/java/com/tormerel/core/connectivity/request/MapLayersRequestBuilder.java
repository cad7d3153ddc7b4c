/*
 * Builds a map layers request whose only content is the type id read from the parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPLAYERS_Client;
import com.tormerel.comm.beans.wocomm_cs.Type_Id_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class MapLayersRequestBuilder {

    private MapLayersRequestBuilder() {
        // intentionally private
    }

    static GET_MAPLAYERS_Client build(ParameterList parameters) {
        GET_MAPLAYERS_Client mapLayers = new GET_MAPLAYERS_Client();

        // An indexed loop checks every parameter, and each "type_id" entry is mapped with
        // Type_Id_List.fromValue. The last one wins, and all other names are ignored.
        for (int i = 0; i < parameters.size(); i++) {
            NvParameter nvParameter = parameters.get(i);
            if ("type_id".equals(nvParameter.getName())) {
                mapLayers.setType_Id(Type_Id_List.fromValue(nvParameter.getValue()));
            }
        }

        return mapLayers;
    }
}
