package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.CHANGE_PASSWORD_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping requests to the proxy
 * 
 * 
 */
public class ChangePasswordMapper {

	/**
	 * Static mapping helpers only, so the class cannot be instantiated.
	 */
	private ChangePasswordMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a CHANGE_PASSWORD_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static CHANGE_PASSWORD_Client toChangePassword(final ParameterList params) {
		final CHANGE_PASSWORD_Client changePassword = new CHANGE_PASSWORD_Client();

		// The "old" and "new" parameters map to the old and new password; all other names are
		// ignored and no validation happens here.
		for (NvParameter param : params) {
			if (RequestParser.oldKey.equals(param.getName()))
				changePassword.setOldpassword(param.getValue());
			else if (RequestParser.newKey.equals(param.getName()))
				changePassword.setNewpassword(param.getValue());
		}
		return changePassword;

	}
}
