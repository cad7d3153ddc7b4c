package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

public class TokenServerInfo extends RestServiceBase {

    public TokenServerInfo(final String tokenHostUrl) {
        super(tokenHostUrl, Optional.empty());
    }

    @Override
    public Service prepareRetry() {
        // No retry service is offered, so callers receive null.
        return null;
    }


    @Override
    public boolean getLog() {
        return false;
    }


    @Override
    public String getIdentifier() {
        return getHostUrl();
    }

    @Override
    public Enum_Server getServerType() {
        return Enum_Server.TOKEN_SERVER;
    }

    
    @Override
    public GisService withFactory(final ServiceFactory factory) {
        // The factory is handed this info and builds an auth service from it through
        // createAuthService.
        return factory.createAuthService(this);
    }

	@Override
	public String[] createConfig() {
		// The config is a one-element array holding the host URL.
		return new String[]{getHostUrl()};
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig() {
		return null;
	}

	@Override
	public String getSoeVersion() {
		return "";
	}

}
