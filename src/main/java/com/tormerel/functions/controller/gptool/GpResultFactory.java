/*
 * Builds the REST result bean for one GP tool call, in either a success or an error form. Both
 * forms carry a return key built from the call's tool name and postfix. The success form adds the
 * result name as job id, plus the mapped job messages. The error form adds a typed error detail.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.wocomm_cs.Enum_Rest_Gp_Error_Type;
import com.tormerel.comm.beans.wocomm_cs.Gp_Tool_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_ERROR;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_RESULT_Client;
import com.tormerel.functions.impl.geoprocessing.GpResult;

class GpResultFactory {

	private GpResultFactory() {
		super();
	}

	static REST_GP_RESULT_Client buildSuccess(final Gp_Tool_Extcall callParam, final GpResult response) {
		final REST_GP_RESULT_Client result = new REST_GP_RESULT_Client();

		result.setJSON_RETURNKEY(buildReturnKey(callParam));
		result.setSuccess(true);

		result.setJobId(response.getName());
		// Messages are appended to the list the bean returns, not set as a new list.
		result.getMessages().addAll(new GpMessageListMapper(response.getMessages()).toMessages());

		return result;
	}

	static REST_GP_RESULT_Client buildError(final Gp_Tool_Extcall callParam, final Enum_Rest_Gp_Error_Type errorType,
			final String errorDescription) {
		final REST_GP_RESULT_Client result = new REST_GP_RESULT_Client();

		result.setJSON_RETURNKEY(buildReturnKey(callParam));
		result.setSuccess(false);

		result.setError(buildErrorDetail(errorType, errorDescription));

		return result;
	}

	static REST_GP_RESULT_Client buildError(final Gp_Tool_Extcall callParam, final Enum_Rest_Gp_Error_Type errorType) {
		// Passes a null description, so buildErrorDetail leaves the error details unset.
		return buildError(callParam, errorType, null);
	}

	private static Json_Returnkey buildReturnKey(final Gp_Tool_Extcall callParam) {
		final Json_Returnkey key = new Json_Returnkey();

		key.setName(callParam.getGp_Tool());
		key.setPostfix(callParam.getGp_Tool_Postfix());

		return key;
	}

	private static REST_GP_ERROR buildErrorDetail(final Enum_Rest_Gp_Error_Type errorType,
			final String errorDescription) {

		final REST_GP_ERROR errorInfo = new REST_GP_ERROR();
		errorInfo.setType(errorType);

		// Details are set only for a non-null description; otherwise the field keeps the bean's
		// default.
		if (errorDescription != null) {
			errorInfo.setDetails(errorDescription);
		}

		return errorInfo;
	}
}
