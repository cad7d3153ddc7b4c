package com.tormerel.core.controller.filter.validatetoken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request that passed the token validation; tells the application (request attribute
 * {@value #DOMAIN_USED_ATTRIBUTE}) whether the user's login carries a domain.
 */
public class ValidateTokenRequestWrapper extends HttpServletRequestWrapper {

	public static final String DOMAIN_USED_ATTRIBUTE = "validate_token_domain_used";

	private final boolean domainUsed;

	public ValidateTokenRequestWrapper(HttpServletRequest request, boolean domainUsed) {
		super(request);
		this.domainUsed = domainUsed;
	}

	public boolean isDomainUsed() {
		return domainUsed;
	}

	@Override
	public Object getAttribute(String name) {
		return DOMAIN_USED_ATTRIBUTE.equals(name) ? Boolean.valueOf(domainUsed) : super.getAttribute(name);
	}
}
