/*
 * Maps a user name to the key its savestate mappings are stored under. When the PVP authentication
 * config names a primary-key attribute, the request parameter of that name on the current thread's
 * request is used instead. With no config, a blank attribute or no such parameter, the given name
 * comes back unchanged.
 */
package com.tormerel.functions.impl.savestate;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.net.url.UrlUtil;

import org.apache.commons.lang3.StringUtils;

public final class PrimaryKeyResolver {

	private static final String WHITESPACE_REGEX = "\\s+";

	private PrimaryKeyResolver() {
	}

	public static String resolvePrimaryKey(final String primaryKey) {
		AUTHENTICATION_PVP_Config pvpConfig = DefaultApplicationConfiguration.getCurrent().findConfig(AUTHENTICATION_PVP_Config.class);
		if (pvpConfig == null) {
			return primaryKey;
		}
			
		String headerName = pvpConfig.getPrimarykey_Attr();

		// A blank attribute name counts as not configured, so no request lookup happens.
		if (isPrimaryKeyConfigured()) {
			String resolvedPrimaryKey = lookupPrimaryKey(headerName);
			if (resolvedPrimaryKey != null) {
				return resolvedPrimaryKey;
			}
		}
		return primaryKey;
	}

	static boolean isPrimaryKeyConfigured() {
		AUTHENTICATION_PVP_Config pvpConfig = DefaultApplicationConfiguration.getCurrent().findConfig(AUTHENTICATION_PVP_Config.class);
		return pvpConfig != null && StringUtils.isNotBlank(pvpConfig.getPrimarykey_Attr());
	}

	static String lookupPrimaryKey(final String headerName) {
		
		// Whitespace anywhere in the configured name is dropped, so " pvp Id " is looked up as
		// "pvpId".
		String cleanedHeaderName = headerName.replaceAll(WHITESPACE_REGEX, "");
		return UrlUtil.getRequestParameter(HttpRequestWrapper.getInstanceFromCurrentThread(), cleanedHeaderName).orElseGet(() -> null);
	}
}
