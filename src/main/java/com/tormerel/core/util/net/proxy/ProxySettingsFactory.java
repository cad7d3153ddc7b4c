/*
 * Chooses between a direct ProxySettings and one built from the configuration: a null config, or
 * one whose isUse is false, gives the direct setting, so no error cache is created and no
 * credentials are registered.
 */
package com.tormerel.core.util.net.proxy;

import com.tormerel.core.config.appli.HTTP_PROXY_Config;

public final class ProxySettingsFactory {

    private ProxySettingsFactory() {
    }

    public static ProxySettings createDirect() {
        return new ProxySettings();
    }


    public static ProxySettings create(final HTTP_PROXY_Config config) {
        if (isDisabled(config)) {
            return createDirect();
        }

        return new ProxySettings(config);
    }

    private static boolean isDisabled(final HTTP_PROXY_Config config) {
        return config == null || !config.isUse();
    }
}
