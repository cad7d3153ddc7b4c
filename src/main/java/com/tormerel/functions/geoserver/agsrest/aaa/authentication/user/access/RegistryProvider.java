/*
 * Resource reference that resolves the user-profile registry of a portal. It is keyed by the
 * portal's system URL, not by the session object. forSession builds the reference from
 * requireSystemUrl, and forUserServices sends user services through the same path.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.AuthorizedUserServices;

import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;

public class RegistryProvider extends ResourceReferenceImpl<NamedUserInfoCache> {
	private static final long serialVersionUID = 4655447446349178310L;

	RegistryProvider(Object session) {
		// Binds the key to the NamedUserInfoCache type, so getResource yields a registry.
		super(session, NamedUserInfoCache.class);
	}

	public static ResourceHandle<NamedUserInfoCache> forSession(PortalAccessor session) {
		return new RegistryProvider(session.requireSystemUrl());
	}

	/**
	 * The registry handle of the portal the user services belong to, as
	 * {@link #forSession(PortalAccessor)}.
	 */
	public static ResourceHandle<NamedUserInfoCache> forUserServices(AuthorizedUserServices<?> services) {
		return forSession(services);
	}
}
