package com.tormerel.core.controller.reentry;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

/**
 * A reentry handler that also carries the login session's authority and service lists.
 */
public interface AuthReentryHandler<A extends TokenHolderAuthority<?>> extends IReentryHandler, UserServiceSet<A> {

	default Object getTokenAuthorities() {
		throw new UnsupportedOperationException("getTokenAuthorities");
	}
}
