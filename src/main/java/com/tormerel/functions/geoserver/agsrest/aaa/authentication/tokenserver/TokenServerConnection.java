/*
 * Describes a token server both as a credentials source and as a REST service. The constructor
 * takes the host URL and a service name from the source info, builds an identifier from them and
 * gets an authenticator for the host. That identifier also serves as the map service id and as the
 * key for a service handle that is resolved on first use and then kept.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointToken;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.authenticator.AuthenticatorFactory;
import com.tormerel.core.util.net.authenticator.CredentialsSource;
import com.tormerel.core.util.net.authenticator.IwaHelper;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.service2.UrlBuilder;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

public class TokenServerConnection implements CredentialsSource, RestService {
    
	
    /**
     * Stays null until getCachedHandle first runs; after that it holds the resolved handle for the
     * lifetime of this object.
     */
    private ResourceReferenceImpl<GisService<ServiceVariants.ServiceVariantF>> cache;
    private final String hostUrl;
    private final String serviceName;
    private final String identifier;
    private final IwaHelper authenticator;
	private static final long SERIAL_VERSION = -9073418537003249087L;

    public TokenServerConnection(final TokenServerInfo sourceInfo, final Optional<Credentials> credentialsOpt) {
        this.hostUrl = sourceInfo.getHostUrl();
        this.serviceName = sourceInfo.getSoeVersion();
        // Must run after both fields are set, since buildIdentifier reads them.
        this.identifier = this.buildIdentifier();
        // The authenticator is bound to the host URL and given the caller's credentials, which may
        // be empty.
        this.authenticator = AuthenticatorFactory.getInstance().forServer(this.hostUrl, credentialsOpt);
    }

    @Override
    public Optional<Credentials> optCredentials() {
        // Always returns empty, whatever credentials were passed in; the stored credentials are
        // only reachable through getCredentials.
        return Optional.empty();
    }

    @Override
    public Optional<Credentials> getCredentials() {
        return this.authenticator.getCredentials();
    }

    private String buildIdentifier() {
        // Combines the service name as path, the host URL and the TOKEN_SERVER type into one
        // string.
        return (new UrlBuilder()).withPath(this.getServiceName()).withServerUrl(this.hostUrl).withServerType(this.getServerType()).build();
    }

    public EndpointToken createEndpointToken() {
        // Builds a new token endpoint on each call; unlike the service handle, nothing is cached.
        return new EndpointToken(this.getHostUrl());
    }

    @Override
    public String getHostUrl() {
        return this.hostUrl;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    // Resolves the service handle lazily on first access.
    public ResourceReferenceImpl<GisService<ServiceVariants.ServiceVariantF>> getCachedHandle() {
        if (this.cache == null) {
            this.cache = cast(ServiceUtils.toServiceKey(this.getIdentifier()));
        }

        return this.cache;
    }

    private static ResourceReferenceImpl<GisService<ServiceVariants.ServiceVariantF>> cast(Object object) {
        // At runtime this cast checks only the raw ResourceReferenceImpl type; the generic
        // argument is not verified.
        return (ResourceReferenceImpl<GisService<ServiceVariants.ServiceVariantF>>) object;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public Enum_Server getServerType() {
        return Enum_Server.TOKEN_SERVER;
    }

    @Override
    public String getMapServiceId() {
        // Returns the same value as getIdentifier.
        return this.identifier;
    }

    @Override
    public ResourceReference getReference() {
        // Calling this triggers the lazy resolution in getCachedHandle.
        return this.getCachedHandle();
    }

    @Override
    public AEndpointRest getEndpoint() {
        return this.createEndpointToken();
    }

}
