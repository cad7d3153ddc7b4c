/*
 * Static factory that hands out the package's user-info loader behind the
 * UserLoader<SessionUserInfo> contract.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserLoader;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;

public class UserInfoLoaderFactory {

	private UserInfoLoaderFactory() {
		// no instances
	}

	public static UserLoader<SessionUserInfo> createLoader(final PortalCache service, final String username) {
		// The loaded value comes from loadUserInfo, so it is a SessionUserInfo.
		return new UserInfoLoader(service, username);
	}

}
