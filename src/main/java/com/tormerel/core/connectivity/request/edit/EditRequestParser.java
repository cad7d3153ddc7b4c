package com.tormerel.core.connectivity.request.edit;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request2.RequestParser;

import java.util.List;

/**
 * Parses the common parts of edit requests; the same as the helpers of {@link RequestParser}.
 */
public final class EditRequestParser {

	private EditRequestParser() {
	}

	/** See {@link RequestParser#parseKeyValues(ParameterList)}. */
	public static List<PARAMETER_Client> parseKeyValues(ParameterList params) {
		return RequestParser.parseKeyValues(params);
	}

	/** See {@link RequestParser#selectionWithType(ParameterList, Geometry_Type_List)}. */
	public static SELECTION_Client selectionWithType(ParameterList params, Geometry_Type_List geometryType) {
		return RequestParser.selectionWithType(params, geometryType);
	}

	/** Applies the feature id of the parameters to the request (see {@link RequestParser#applyFeatureId(ParameterList, Edit_Request)}). */
	public static void applyParameters(ParameterList params, Edit_Request request) {
		RequestParser.applyFeatureId(params, request);
	}
}
