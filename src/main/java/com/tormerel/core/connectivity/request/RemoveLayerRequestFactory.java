/*
 * Copies the id parameter into a remove layer request, where it is stored through setJsxid.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_LAYER_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class RemoveLayerRequestFactory {

    private RemoveLayerRequestFactory() {
    }

    static GET_REMOVE_LAYER_Client buildRemoveLayer(ParameterList parameters) {
        final GET_REMOVE_LAYER_Client get = new GET_REMOVE_LAYER_Client();

        for (NvParameter param : parameters) {
            // The parameter name id maps to a setter with a different name; every occurrence is
            // applied in list order.
            if ("id".equals(param.getName())) {
                get.setJsxid(param.getValue());
            }
        }

        return get;
    }
}
