/*
 * Builds a result-set request from the recordset and service ids, then adds a selection built from
 * the same parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTSET_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ResultSetRequestBuilder {

    private ResultSetRequestBuilder() {
        // intentionally private
    }

    static GET_RESULTSET_Client build(ParameterList parameters) {
        GET_RESULTSET_Client resultSet = new GET_RESULTSET_Client();

        for (NvParameter parameter : parameters) {
            if ("recordset_id".equals(parameter.getName())) {
                resultSet.setRecordset_Id(parameter.getValue());
            } else if ("service_id".equals(parameter.getName())) {
                resultSet.setService_Id(parameter.getValue());
            }
        }

        // The selection is built after the loop from the whole list in MODE_ALL, whichever ids
        // were or were not found.
        resultSet.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));

        return resultSet;
    }
}
