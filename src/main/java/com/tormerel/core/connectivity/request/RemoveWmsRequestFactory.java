/*
 * Copies the id_mapservice parameter into a remove WMS request; all other names are ignored.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_WMS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class RemoveWmsRequestFactory {

    private RemoveWmsRequestFactory() {
    }

    static GET_REMOVE_WMS_Client buildRemoveWms(ParameterList parameters) {
        final GET_REMOVE_WMS_Client getmap = new GET_REMOVE_WMS_Client();

        for (NvParameter param : parameters) {
            // The loop does not stop after a match, so each id_mapservice in the list is passed to
            // the setter in turn.
            if ("id_mapservice".equals(param.getName())) {
                getmap.setId_Mapservice(param.getValue());
            }
        }

        return getmap;
    }
}
