/*
 * Describes a remote ArcGIS geoprocessing endpoint as a single fixed URL. The factory supplies a
 * fixed type name, the constructor composes the URL once from host, service name and that type's
 * name, and all URL getters return it. Whether a token is needed comes from the TokenRequirement.
 * The authentication object, cache description and URL pattern are always empty, and isCached is
 * always false.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Remote endpoint of an ESRI ArcGIS geoprocessing service.
 */
public class ServiceEndpointRemoteEsriAgsGp extends AServiceEndpointRemote {

	/** see {@link #getUrl()} **/
	private final String url;

	/** see {@link #getVersion()} **/
	private final String version;

    /** see {@link #isAuthenticationRequired()} */
    private final TokenRequirement serviceConfig;

	private ServiceEndpointRemoteEsriAgsGp(final String serviceId, final String serviceHost,
            final String serviceName, final String serviceType, final String version, final TokenRequirement serviceConfig) {
		super(serviceId, serviceHost, serviceName, serviceType);
		// Built after super(...), so getServiceType() is already resolved. Host "h" and name
		// "Tools" give "h/rest/services/Tools/<type name>".
		this.url = String.format("%s/rest/services/%s/%s", serviceHost, serviceName, this.getServiceType().getName());
		this.version = version;
		this.serviceConfig = serviceConfig;
	}

	/** Create a new instance.<br>
	 * @param serviceId See {@link #getServiceId()}.
	 * @param serviceHost See {@link #getServiceHost()}.
	 * @param serviceName See {@link #getServiceName()}.
	 * @param version See {@link #getVersion()}.
	 * @param serviceConfig See {@link #isAuthenticationRequired()}.
	 */
	public static ServiceEndpointRemoteEsriAgsGp newInstance(final String serviceId, final String serviceHost, final String serviceName,
            final String version, final TokenRequirement serviceConfig) {
        return new ServiceEndpointRemoteEsriAgsGp(serviceId, serviceHost, serviceName, ERestServiceTypeDto.ESRI_MAP_SERVER.getName(),
                version, serviceConfig);
	}

	/** {@inheritDoc} **/
	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return Optional.empty();
	}

	/** {@inheritDoc} **/
	@Override
	public String getUrlRelative() {
		return url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getUrlConfigured() {
		return url;
	}

	@Override
	public String getUrlLocalized(final ELanguage language) {
		// The language argument is ignored; getUrlRelative, getUrl, getUrlConfigured and this
		// method all return the same string.
		return url;
	}

	/** {@inheritDoc} **/
	@Override
    public Optional<TileLayer> getCacheDescription() {
        return Optional.empty();
    }

    /** {@inheritDoc} **/
    @Override
    public Optional<String> getUrlPattern() {
        return Optional.empty();
    }

    @Override
    public boolean isEsriResourceEndpointCandiate() {
        return false;
    }

    /** {@inheritDoc} **/
  	@Override
  	public boolean isCached() {
  		return false;
  	}

	/** {@inheritDoc} **/
	@Override
    public boolean isAuthenticationRequired() {
        // Replaces the interface default, which would return false because
        // getAuthenticationIfApplicable() is empty. serviceConfig must be non-null, both for this
        // method and for toString.
        return serviceConfig.isTokenRequired();
    }

	/** {@inheritDoc} **/
	@Override
  	public String getVersion() {
  		return version;
  	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// appendSuper embeds the base description (id, host, type, name, credentials) ahead of the
		// fields added here.
		builder.appendSuper(super.toString());
		builder.append("url", url);
  		builder.append("version", version);
  		builder.append("auth-required", isAuthenticationRequired());
		return builder.toString();
	}

}
