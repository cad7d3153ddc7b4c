/*
 * Builds a GET_EDIT_EXTVALUES_Client from a parameter list: RequestParser parses the selection
 * without a fixed geometry type, and featureid and editaction are copied by exact name.
 */
package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.comm.beans.wocomm_cs.GET_EDIT_EXTVALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ExtValuesRequestFactory {
    private ExtValuesRequestFactory() {

    }

    public static GET_EDIT_EXTVALUES_Client createExtValuesRequest(ParameterList parameterList) {
        GET_EDIT_EXTVALUES_Client getExtvalues = new GET_EDIT_EXTVALUES_Client();

        getExtvalues.setSELECTION(RequestParser.selectionWithType(parameterList, (Geometry_Type_List) null));

        // Each matching parameter overwrites the previous one, so with duplicates the last one in
        // list order wins; names are compared with case, and fields without a match stay unset.
        for (NvParameter nvParameter : parameterList) {
            if ("featureid".equals(nvParameter.getName())) {
                getExtvalues.setFeatureid(nvParameter.getValue());
            } else if ("editaction".equals(nvParameter.getName())) {
                getExtvalues.setEditaction(nvParameter.getValue());
            }
        }
        return getExtvalues;
    }
}
