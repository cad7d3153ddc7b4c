/*
 * Builds an edit-cancel request that carries only the subaction that
 * RequestSubactions.applySubactionAll takes from the parameters.
 */
package com.tormerel.core.connectivity.edit.cancel;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CANCEL_Client;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.param.ParameterList;

public class CancelRequestFactory {

    private CancelRequestFactory() {}

    public static EDIT_CANCEL_Client buildRequest(ParameterList parameters) {
        EDIT_CANCEL_Client request = new EDIT_CANCEL_Client();
        // No other parameter is read, so this call decides the request's whole content.
        RequestSubactions.applySubactionAll(parameters, request);
        return request;
    }
}
