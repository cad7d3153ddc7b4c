package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.AUTHENTICATION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping requests to the proxy
 * 
 * 
 */
public class AuthenticationMapper {

	/**
	 * Static mapping helpers only, so the class cannot be instantiated.
	 */
	private AuthenticationMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a AUTHENTICATION_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static AUTHENTICATION_Client toAuthentication(final ParameterList params) {
		final AUTHENTICATION_Client auth = new AUTHENTICATION_Client();

		// If username or password is repeated, the last value wins; all other names are ignored.
		for (NvParameter param : params) {
			if (RequestParser.username.equals(param.getName()))
				auth.setUsername(param.getValue());
			else if (RequestParser.password.equals(param.getName()))
				auth.setPassword(param.getValue());
		}

		// Without a username no authentication bean is produced, and the caller receives null even
		// if a password was given.
		if (Objects.isVoid(auth.getUsername()))
			return null;
		return auth;

	}
}
