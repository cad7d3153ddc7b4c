package com.tormerel.core.connectivity.request.edit;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import java.util.Collection;

import com.tormerel.core.connectivity.param.ParameterList;

public class EditRequestParser {

	/* used: EditRequestParser.applyParameters(params, client); */

	public static void applyParameters(ParameterList parameterList, Object value) {
		throw new UnsupportedOperationException("applyParameters");
	}

	/* used: client.getPARAMETERS().addAll(EditRequestParser.parseKeyValues(params)); */

	public static Collection<? extends PARAMETER_Client> parseKeyValues(ParameterList parameterList) {
		throw new UnsupportedOperationException("parseKeyValues");
	}

	/* used: client.setSELECTION(EditRequestParser.selectionWithType(params, null)); */

	public static SELECTION_Client selectionWithType(ParameterList parameterList, Object value) {
		throw new UnsupportedOperationException("selectionWithType");
	}
}
// gen2
