/*
 * Extends the reentry handler contract with a user's service set, so a handler also exposes its
 * authority and its services. The services that need a token are simply the shared services.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.List;

public interface AuthReentryHandler<A extends TokenHolderAuthority<?>> extends IReentryHandler, UserServiceSet<A> {

	/** The services that require a token, same as {@link #getSharedServices()}. */
	default List<ServiceDescriptor> getTokenAuthorities() {
		return getSharedServices();
	}
}
