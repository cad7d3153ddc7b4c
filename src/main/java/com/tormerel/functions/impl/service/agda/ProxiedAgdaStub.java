package com.tormerel.functions.impl.service.agda;

import com.tormerel.core.config.appli.HTTP_PROXY_Config;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.geooffice.agda.AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.transport.http.HttpTransportProperties.ProxyProperties;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Special local stub to apply the proxy configuration to the HTTP client
 * implementation.
 * </p>
 */
class ProxiedAgdaStub extends AGDA_x0020__x0028_Web2_x0029__x0020_WebserviceStub {

	/**
	 * <p>
	 * Defines a web service stub using the target endpoint and a specific proxy
	 * configuration.
	 * </p>
	 * 
	 * @param targetEndpoint the service endpoint
	 * @param proxySettings  the proxy settings to be applied for the connection,
	 *                       shall be set
	 * 
	 * @throws AxisFault if the underlying web service engine cannot be initialized
	 */
	ProxiedAgdaStub(final String targetEndpoint, final ProxySettings proxySettings) throws AxisFault {
		super(targetEndpoint);
		// The proxy must be applied after the superclass has built the service client, because
		// applyProxy reads that client's options.
		applyProxy(proxySettings);
	}

	/**
	 * <p>
	 * Applies the configuration related to the proxy to the underlying web service
	 * client engine.
	 * </p>
	 * 
	 * @param proxySettings the proxy settings, can be null in order to skip applying
	 *                      the settings
	 */
	private void applyProxy(final ProxySettings proxySettings) {
		// A null settings object or a null config leaves the stub with its default connection.
		if (proxySettings != null && proxySettings.getConfig() != null) {
			final ServiceClient serviceClient = _getServiceClient();
			final Options opts = serviceClient.getOptions();
			final ProxyProperties proxyProps = buildProxyProperties(proxySettings.getConfig());
			logProxySettings(proxyProps);
			// The proxy properties are stored under the "PROXY" option key, then the options are
			// written back to the client.
			opts.setProperty("PROXY", proxyProps);
			serviceClient.setOptions(opts);
		}
	}

	private static ProxyProperties buildProxyProperties(final HTTP_PROXY_Config config) {
		final ProxyProperties proxyProps = new ProxyProperties();
		proxyProps.setProxyName(config.getAddress());
		proxyProps.setProxyPort(config.getPort());
		applyCredentials(config, proxyProps);
		return proxyProps;

	}

	private static void applyCredentials(final HTTP_PROXY_Config config, final ProxyProperties proxyProps) {
		// Credentials are set only when the username is not blank, and the password is taken as it
		// comes.
		if (StringUtils.isNotBlank(config.getUsername())) {
			proxyProps.setUserName(config.getUsername());
			proxyProps.setPassWord(config.getPwd());
		}
	}

	private static void logProxySettings(final ProxyProperties proxyProps) {
		if (Logs.BRIDGE.isDebugEnabled()) {
			final StringBuilder buf = new StringBuilder("Tunneling AGDA requests using proxy properties:");
			buf.append(" hostname: ").append(proxyProps.getProxyHostName());
			buf.append(", port: ").append(proxyProps.getProxyPort());
			buf.append(", domain: ").append(proxyProps.getDomain());
			buf.append(", username: ").append(proxyProps.getUserName());
			// The password is logged only in its masked log form, never as plain text.
			buf.append(", pwd: ").append(Passwords.of(proxyProps.getPassWord()).toLogString());
			Logs.BRIDGE.debug(buf.toString());
		}
	}
}
