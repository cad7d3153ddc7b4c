/*
 * Resolves, from application configuration, the API key name/value pair registered for a server
 * URL, and returns it as a ParamContributor that appends that pair to a request's parameter list.
 * findKeyFor reads the key configuration on each call, filters its entries by normalized server
 * URL, and turns the first match into a KeyNameValueParam.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.apikey;

import com.tormerel.core.application.ApplicationConfiguration;
import com.tormerel.core.config.appli.REQUESTGUARD_KEYS_Config;
import com.tormerel.core.config.appli.REQUESTGUARD_KEY_Config;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.ParamContributor;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ApiKeyResolver {
	
    private final ApplicationConfiguration application;

    private ApiKeyResolver(final ApplicationConfiguration application) {
        this.application = application;
    }

    public static ApiKeyResolver create(final ApplicationConfiguration application) {
        return new ApiKeyResolver(application);
    }

    /**
     * Looks for keyName/keyValue for the given server URL in application config. Matching to the server URL is
     * case-insensitive and ignores a trailing slash.
     */
    public Optional<ParamContributor> findKeyFor(final String serverUrl) {
        final REQUESTGUARD_KEYS_Config msc = application.findConfig(REQUESTGUARD_KEYS_Config.class);
        // A missing key configuration or a blank URL gives an empty result rather than an error.
        if (msc == null || StringUtils.isBlank(serverUrl)) {
            return Optional.empty();
        }
        	// Entries are checked in configuration order, so when two entries match the same
        	// server only the first is used.
        	return msc.getREQUESTGUARD_KEIES().stream()
  					.filter(ks -> matchesServer(ks, serverUrl))
  					.map(ApiKeyResolver::toParam)
  					.findFirst();
    }

    private static boolean matchesServer(final REQUESTGUARD_KEY_Config ks, final String serverUrl) {
        return !StringUtils.isBlank(ks.getServer()) &&
                StringUtils.removeEnd(StringUtils.trimToEmpty(ks.getServer()), "/")
                        .equalsIgnoreCase(StringUtils.removeEnd(StringUtils.trimToEmpty(serverUrl), "/"));
    }

    static ParamContributor toParam(final REQUESTGUARD_KEY_Config ks) {
        return new KeyNameValueParam(ks.getKey_Name(), ks.getKey_Value());
    }
}
