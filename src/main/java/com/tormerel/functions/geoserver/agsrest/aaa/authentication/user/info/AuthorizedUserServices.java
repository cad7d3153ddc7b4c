package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.functions.geoserver.agsrest.portal.PortalHolder;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;

/**
 * A service set bound to the token that was used to reach it.
 */
public interface AuthorizedUserServices<A extends TokenHolderAuthority<?>> extends UserServiceSet<A> {

	IToken getToken();


	/**
	 * The portal of the services, by the authority's system URL.
	 */
	default PortalCache getPortalCache() {
		return PortalHolder.create(requireSystemUrl()).getPortalCache();
	}

	/**
	 * The portal that hosts the services, as {@link #getPortalCache()}.
	 */
	default PortalCache getHost() {
		return getPortalCache();
	}
}
