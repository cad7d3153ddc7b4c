/*
 * Builds a stub for a backend service URL and picks a proxied or a direct stub from the
 * application's current proxy settings. Each call looks up the proxy again and returns a new stub.
 */
package com.tormerel.functions.impl.service.agda;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.core.util.net.proxy.ProxySettingsFactory;
import com.tormerel.geooffice.agda.AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub;

import org.apache.axis2.AxisFault;

/**
 * <p>
 * Utility class for getting the stub for the web connection to the GeoOffice
 * Webservice for AGDA.
 * </p>
 */
final class StubFactory {

	private StubFactory() {
	}

	static AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub createStub(
			final String serviceUrl)
			throws AxisFault {
		final ProxySettings proxySettings = resolveProxy();
		// A proxied stub is used only when a proxy is configured and the settings say this URL
		// should go through it. Otherwise the plain stub connects directly.
		if (isProxyRequired(proxySettings, serviceUrl)) {
			return new ProxiedAgdaStub(serviceUrl, proxySettings);
		} else {
			return new AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub(serviceUrl);
		}
	}

	private static boolean isProxyRequired(final ProxySettings proxySettings, final String serviceUrl) {
		return proxySettings.hasProxy() && proxySettings.shouldProxy(serviceUrl);
	}

	/**
	 * Any failure while reading the proxy manager is logged as a warning and replaced by direct
	 * settings, so stub creation goes on without a proxy.
	 */
	private static ProxySettings resolveProxy() {
		ProxySettings proxySettings;
		try {
			proxySettings = ApplicationServices.getInstance().getProxyManager().getProxy();
		} catch (final Exception e) {
			Logs.CONFIG.warn(e);
			proxySettings = ProxySettingsFactory.createDirect();
		}
		return proxySettings;
	}
}
