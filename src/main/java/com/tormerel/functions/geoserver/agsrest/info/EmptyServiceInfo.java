package com.tormerel.functions.geoserver.agsrest.info;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import java.util.Optional;

class EmptyServiceInfo extends RestServiceBase {
	EmptyServiceInfo(final String hostUrl) {
		super(hostUrl, Optional.empty());
	}

	@Override
	public String[] getUrls() {
		// A fresh one-element array is built on each call, so callers may change it without
		// touching this object.
		return new String[] {getHostUrl()};
	}

	@Override
	public boolean isConfigured() {
		return false;
	}

	@Override
	public Service getServiceConfig() {
		return null;
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig() {
		return null;
	}

	@Override
	public GisService<ServiceVariantF> withFactory(final ServiceFactory serviceFactory) {
		// Callers get null rather than a service, so they must check isConfigured or handle null.
		return null;
	}

	@Override
	public String getIdentifier() {
		return "";
	}

	@Override
	public String getSoeVersion() {
		return "";
	}

	@Override
	public Enum_Server getServerType() {
		return Enum_Server.INFO_SERVER;
	}

	/**
	 * The configured service, as {@link #getServiceConfig()}: an empty service info has none.
	 */
	@Override
	public Service prepareRetry() {
		return getServiceConfig();
	}

	/**
	 * Whether the service must answer before it is handed out: only a configured one, as
	 * {@link #isConfigured()}.
	 */
	@Override
	public boolean getLog() {
		return isConfigured();
	}
}
