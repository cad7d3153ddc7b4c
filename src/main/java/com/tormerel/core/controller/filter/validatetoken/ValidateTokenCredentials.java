package com.tormerel.core.controller.filter.validatetoken;

public class ValidateTokenCredentials {

	/* used: final HttpServletRequest wrappedRequest = new ValidateTokenRequestWrapper(request.getServletRequest(), login.isDomainUsed()); */

	public Object isDomainUsed() {
		throw new UnsupportedOperationException("isDomainUsed");
	}
}
// gen2
