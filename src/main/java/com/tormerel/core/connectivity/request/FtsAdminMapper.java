/*
 * Builds an FTS admin request. The subindex_names parameter is split into separate subindex
 * entries, and every other parameter is passed to the shared subaction handling.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.FTS_SUBINDEX_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_FTS_ADMIN_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.controller.PARAM;

/**
 * Rules for mapping requests to the proxy
 * 
 * 
 */
public class FtsAdminMapper {

	private FtsAdminMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a GET_FTS_ADMIN_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static GET_FTS_ADMIN_Client toFtsAdmin(final ParameterList params) {
		final GET_FTS_ADMIN_Client ftsAdmin = new GET_FTS_ADMIN_Client();

		for (NvParameter param : params) {
			if (RequestParser.subindexNames.equals(param.getName())) {
				// Each subindex_names parameter appends one subindex per item split by PARAM's
				// multi-item pattern. A repeated parameter therefore adds more entries rather than
				// replacing earlier ones.
				final String[] values = PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(param.getValue());
				for (int i = 0; i < values.length; i++) {
					final FTS_SUBINDEX_Client subIndex = new FTS_SUBINDEX_Client();
					subIndex.setId(unescapePipe(values[i]));
					ftsAdmin.getFTS_SUBINDICES().add(subIndex);
				}
			} else
				RequestSubactions.applySubaction(param, ftsAdmin);
		}
		return ftsAdmin;

	}

	/**
	 * Turns each %7C back into a pipe. Values that Objects.isVoid reports as void are returned
	 * unchanged.
	 */
	private static String unescapePipe(String value) {
		if (Objects.isVoid(value))
			return value;
		return value.replace(RequestParser.encodedPipeUrl, RequestParser.pipeSeparator);
	}
}
