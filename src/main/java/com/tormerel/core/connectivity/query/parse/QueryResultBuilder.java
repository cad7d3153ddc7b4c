/*
 * Builds a GET_QUERYRESULT_Client from a parameter list. It scans every entry for the source and
 * destination query result ids, then attaches a selection built in MODE_ALL from the same list. A
 * repeated id name ends with its last value. An id that is absent never has its setter called.
 */
package com.tormerel.core.connectivity.query.parse;

import com.tormerel.comm.beans.wocomm_cs.GET_QUERYRESULT_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;

public class QueryResultBuilder {

	private QueryResultBuilder() {
	}

	// only static methods are implemented

	private static final String ID_QUERYRESULT_SRC_PARAM = "id_queryresult_src";
	private static final String ID_QUERYRESULT_DST_PARAM = "id_queryresult_dst";

	public static GET_QUERYRESULT_Client buildQueryResult(ParameterList parameters) {
		GET_QUERYRESULT_Client result = new GET_QUERYRESULT_Client();
		for (NvParameter param : parameters) {
			if (ID_QUERYRESULT_SRC_PARAM.equals(param.getName())) {
				result.setId_Queryresult_Src(param.getValue());
			} else if (ID_QUERYRESULT_DST_PARAM.equals(param.getName())) {
				result.setId_Queryresult_Dst(param.getValue());
			}
		}
		result.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
		return result;
	}
}
