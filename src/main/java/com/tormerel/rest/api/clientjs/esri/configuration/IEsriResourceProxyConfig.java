package com.tormerel.rest.api.clientjs.esri.configuration;

import java.util.Collection;
import java.util.Optional;

/**
 * Provides access to the ESRI Resource Proxy configuration.
 */
public interface IEsriResourceProxyConfig {

    /** 
     * Order must be maintained and unique. */
    public Collection<IEsriResourceProxyEndpoint> getEndpoints();

    /**
     * A single "*" entry stands for all referers.
     */
    public Collection<String> getAllowedReferers();

    public Optional<String> getLogFilePath();

    public Optional<String> getLogLevel();

    public boolean mustMatch();

}
