/*
 * Copies the id_mapservice parameter into a GET_REMOVE_AGSREST request; all other names are
 * ignored.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_AGSREST_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class RemoveAgsRestRequestFactory {

    private RemoveAgsRestRequestFactory() {
    }

    static GET_REMOVE_AGSREST_Client buildRemoveAgsRest(ParameterList parameters) {
        final GET_REMOVE_AGSREST_Client getmap = new GET_REMOVE_AGSREST_Client();

        for (NvParameter param : parameters) {
            // There is no break, so a repeated id_mapservice calls the setter once per occurrence,
            // in list order.
            if ("id_mapservice".equals(param.getName())) {
                getmap.setId_Mapservice(param.getValue());
            }
        }

        return getmap;
    }
}
