package com.tormerel.functions.geoserver.agsrest.services;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

public class ServicesDescriptor extends RestServiceBase {

	public ServicesDescriptor(String url, Optional<Credentials> credentials) {
		super(url, credentials);
	}

	@Override
	public Enum_Server getServerType() {
		// FIXME add service type
		return null;
	}

	@Override
	public GisService withFactory(ServiceFactory factory) {
		// Passing this with its static type lets Java pick the factory method that accepts a
		// ServicesDescriptor.
		return factory.createService(this);
	}

	@Override
	public String[] createConfig() {
		// Three entries in fixed order: host URL, user, then the authentication as text.
		return new String[] {
				getHostUrl(), getUser(), getAuthentication().toString()
		};
	}

	@Override
	public boolean getLog() {
		return false;
	}

	@Override
	public Service getService() {
		return null;
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig() {
		return null;
	}

	@Override
	public String getIdentifier() {
		return getHostUrl();
	}

	@Override
	public String getSoeVersion() {
		return ""; //$NON-NLS-1$
	}

	/**
	 * The configured service, as {@link #getService()}: a services directory has none.
	 */
	@Override
	public Service prepareRetry() {
		return getService();
	}
}
