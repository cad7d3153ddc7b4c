package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.AuthenticationAware;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.rest.api.clientjs.dto.ERestServiceLocationTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Service endpoint located on a remote host.
 */
public interface IServiceEndpointRemote extends CredentialsProvider, AuthenticationAware, IServiceEndpoint, Comparable<IServiceEndpointRemote> {

	/** {@inheritDoc} **/
	@Override
    public default ERestServiceLocationTypeDto getServiceLocationType() {
        // Every remote endpoint reports REMOTE unless an implementation overrides this.
        return ERestServiceLocationTypeDto.REMOTE;
    }

	/** @return id of this service end-point. */
    public String getServiceId();

    /**
     * @return server host.
     */
    public String getServiceHost();

    /**
     * @return configured url.
     */
    public String getUrlConfigured();

    /** @return cache description of the service, if any. */
    public Optional<TileLayer> getCacheDescription();

    /**
     * @return url pattern template, if any.
     */
    public Optional<String> getUrlPattern();

    /** {@inheritDoc} **/
    @Override
    public Optional<Authentication> getAuthenticationIfApplicable();

    /** @return if it is an ESRI resource endpoint candidate. */
    public boolean isEsriResourceEndpointCandiate();

    /** @return if the service is cached. */
    public boolean isCached();

    /**
     * @param credentials credentials to use for this endpoint.
     */
    public void setCredentials(Credentials credentials);

	/** @return if authentication is required; by default if an authentication is applicable. */
	default public boolean isAuthenticationRequired() {
		// Subclasses that always return an empty authentication must override this, or it would
		// always be false.
		return getAuthenticationIfApplicable().isPresent();
	}

	/**
	 * @return url templates of the service. Empty by default.
	 */
	default public List<String> getUrlTemplates() {
		// Returns an immutable empty list; callers must not add to it.
		return Collections.emptyList();
	}

	/**
	 * @return url fragment template substitute. Empty by default.
	 */
	default Optional<String> getUrlFragmentTemplateSubstitute() {
		return Optional.empty();
	}

    /** @return version of the service; null by default. */
    default public String getVersion() {
        // Callers must handle null here, unlike the Optional-returning defaults.
        return null;
    }

    /** @return if transformation is enabled and http authentication is required. Empty by default. */
    default public Optional<Boolean> isTransformationEnabledAndHttpAuthenticationRequired() {
        return Optional.empty();
    }

    /** @return short string representation containing the url. */
	default String toStringFormatted() {
		// Only the url is printed, with no field names, for compact output.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append(getUrl());
		return builder.toString();
	}

}
