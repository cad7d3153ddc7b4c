/*
 * Maps a parameter list onto a generic REST request. In one pass, fill compares each parameter
 * name with the names of selected PARAM and ExtendedParameter entries and copies the value to the
 * matching field. Parameters that match none of them are ignored, and build and create return the
 * same result.
 */
package com.tormerel.core.connectivity.request.rest;

import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.Synservice_Format;
import com.tormerel.core.connectivity.RequestAction;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.controller.PARAM;

public class RestRequestBuilder {

    private RestRequestBuilder() {

    }

    public static GET_REST_Client build(ParameterList params) {
        GET_REST_Client client = new GET_REST_Client();
        fill(params, client);
        return client;
    }

    private static void fill(ParameterList params, GET_REST_Client client) {
        for (NvParameter param : params) {
            // The constant is on the left of equals, so a parameter with a null name matches
            // nothing. If a name repeats, the last value wins.
            if (PARAM.action.getName().equals(param.getName())) {
                // The stored action is the name of the RequestAction constant returned by
                // fromName, not the raw parameter text.
                client.setAction(RequestAction.fromName(param.getValue()).name());
            } else if (PARAM.format.getName().equals(param.getName())) {
                // The format is stored as the Synservice_Format value that fromValue returns, not
                // as text.
                client.setFormat(Synservice_Format.fromValue(param.getValue()));
            } else if (ExtendedParameter.CALLBACK.getName().equals(param.getName())) {
                client.setCallback(param.getValue());
            } else if (PARAM.metainfo.getName().equals(param.getName())) {
                client.setMetainfo(param.getValue());
            } else if (PARAM.projectinfo.getName().equals(param.getName())) {
                client.setProjectinfo(param.getValue());
            } else if (ExtendedParameter.SNAP_PROFILE_ID.getName().equals(param.getName())) {
                client.setSnap_Profile_Id(param.getValue());
            } else if (ExtendedParameter.QUERY_FTS_MW.getName().equals(param.getName())) {
                client.setQuery_Fts_Mw(param.getValue());
            } else if (ExtendedParameter.SUGGID_FTS_MW.getName().equals(param.getName())) {
                client.setSuggId_Fts_Mw(param.getValue());
            } else if (ExtendedParameter.BM_EXT_CALL_ID.getName().equals(param.getName())) {
                client.setBm_Model_Ext_Call_Id(param.getValue());
            }
        }
    }

    /**
     * Same as build.
     */
    public static GET_REST_Client create(ParameterList params) {
        return build(params);
    }
}
