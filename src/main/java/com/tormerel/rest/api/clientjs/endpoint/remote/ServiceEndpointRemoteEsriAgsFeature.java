/*
 * Describes one layer of a remote ArcGIS feature service. The static factory fixes the type, and
 * the private constructor builds a single URL ending in the layer id, which every URL getter
 * returns unchanged. Whether authentication is needed comes from the TokenRequirement;
 * getAuthenticationIfApplicable() always returns empty. The layer id also extends the service id
 * and takes part in the base class ordering. There is no cache description, URL pattern or
 * template.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Remote endpoint of an ESRI ArcGIS feature server layer.
 */
public class ServiceEndpointRemoteEsriAgsFeature extends AServiceEndpointRemote {

	/** see {@link #getUrl()} **/
	private final String url;

	/**
	 * Stored as given and may be null or blank, which changes what getServiceId,
	 * getServiceLayerParam and getServiceLayerId return. The base equals and hashCode do not
	 * compare it.
	 */
	private final String layerId;

	/** see {@link #getVersion()} **/
	private final String version;

	/** see {@link #getServiceLayerScaleRange()} **/
	private final ScaleRange<Double> layerScaleRange;

    /** see {@link #isAuthenticationRequired()} */
    private final TokenRequirement serviceConfig;

	private ServiceEndpointRemoteEsriAgsFeature(final String serviceId, final String serviceHost,
            final String serviceName, final String serviceType, final String layerId,
            final ScaleRange<Double> scaleRange, final String version, final TokenRequirement serviceConfig) {
		super(serviceId, serviceHost, serviceName, serviceType);
		// Reads the type back through getServiceType(), which the super call has already resolved.
		// For example, host "h", name "Roads" and layer "3" give "h/rest/services/Roads/<type
		// name>/3".
		this.url = String.format("%s/rest/services/%s/%s/%s", serviceHost, serviceName, this.getServiceType().getName(), layerId);
		this.layerId = layerId;
		this.layerScaleRange = scaleRange;
		this.version = version;
		this.serviceConfig = serviceConfig;
	}

	/** Create a new instance.<br>
	 * @param serviceId See {@link #getServiceId()}.
	 * @param serviceHost See {@link #getServiceHost()}.
	 * @param serviceName See {@link #getServiceName()}.
	 * @param layerId See {@link #getServiceLayerId()}.
	 * @param scaleRange See {@link #getServiceLayerScaleRange()}.
	 * @param version See {@link #getVersion()}.
	 * @param serviceConfig See {@link #isAuthenticationRequired()}.
	 */
	public static ServiceEndpointRemoteEsriAgsFeature newInstance(final String serviceId, final String serviceHost, final String serviceName,
            final String layerId, final ScaleRange<Double> scaleRange, final String version, final TokenRequirement serviceConfig) {
        // Callers cannot choose the type. Its name is passed as a string so the base constructor
        // validates and resolves it like the other values.
        return new ServiceEndpointRemoteEsriAgsFeature(serviceId, serviceHost, serviceName, ERestServiceTypeDto.ESRI_FEATURE_SERVER.getName(),
                layerId, scaleRange, version, serviceConfig);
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
		// The language argument is ignored; every URL getter returns the one string built in the
		// constructor.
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
  	public String getServiceId() {
  		// For example, id "svc" and layer "3" give "svc_3"; a null layer gives "svc_null".
  		return super.getServiceId() + "_" + layerId;
  	}

    /** {@inheritDoc} **/
    @Override
    public Optional<String> getServiceLayerParam() {
        // A null or blank layer id gives empty; otherwise the id is returned with a leading slash,
        // so "3" becomes "/3".
        return Optional.ofNullable(StringUtils.isNotBlank(layerId) ? "/" + layerId : null);
    }

  	/** {@inheritDoc} **/
  	@Override
  	public Optional<String> getServiceLayerId() {
  		// Present for any non-null id, including a blank one; in that case the base compareTo goes
  		// on to compare the names and then these ids.
  		return Optional.ofNullable(layerId);
  	}

	/** {@inheritDoc} **/
	@Override
	public ScaleRange<Double> getServiceLayerScaleRange() {
		return layerScaleRange;
	}

	/** {@inheritDoc} **/
	@Override
    public boolean isAuthenticationRequired() {
        // Replaces the interface default, which would return false here because
        // getAuthenticationIfApplicable() is always empty. serviceConfig must be non-null, both
        // for this method and for toString.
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
		builder.appendSuper(super.toString());
		builder.append("url", url);
		builder.append("layerId", layerId);
		builder.append("layerScaleRange", layerScaleRange);
  		builder.append("version", version);
  		builder.append("auth-required", isAuthenticationRequired());
		return builder.toString();
	}

}
