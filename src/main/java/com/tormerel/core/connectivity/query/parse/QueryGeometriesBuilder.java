/*
 * Creates a GET_QUERY_GEOMETRIES_Client and fills it from the parameter list through the inherited
 * applyParameters. createResults sends the generic extcall entry point to findBufferReturnkey, so
 * both return the same object.
 */
package com.tormerel.core.connectivity.query.parse;

import com.tormerel.comm.beans.wocomm_cs.GET_QUERY_GEOMETRIES_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Extcall_Results;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds {@link GET_QUERY_GEOMETRIES_Client} request objects based on the given parameter list.
 */
public class QueryGeometriesBuilder extends ExtcallParser {

    public GET_QUERY_GEOMETRIES_Client findBufferReturnkey(ParameterList params) {
        GET_QUERY_GEOMETRIES_Client buffer = new GET_QUERY_GEOMETRIES_Client();
        applyParameters(params, buffer);
        return buffer;
    }

    @Override
    public Get_Extcall_Results createResults(ParameterList parameters) {
        return findBufferReturnkey(parameters);
    }
}
