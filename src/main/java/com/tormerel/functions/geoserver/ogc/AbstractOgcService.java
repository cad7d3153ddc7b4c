package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.AbstractGiService;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameters;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcRequest;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;

import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractOgcService<T extends ServiceVariants.ServiceVariantBase> extends AbstractGiService<T> implements MapService<T> {

	private static final ServiceUrlBuilder urlHelper = new UrlNormalizer();

	private final ServiceType protocol;
	private String normalizedUrl;
	private String serviceUrl;
	private OgcService<?> version;

	private final String uuid;

	/**
	 * serviceUrl keeps the OGC parameters and feeds the UUID; normalizedUrl is the plain
	 * normalized form used by createConfig.
	 */
	protected AbstractOgcService(final String serviceUrl, final ServiceType serviceType, final Optional<Credentials> credentials) {
		super(credentials);
		final String url = serviceUrl;
		this.protocol = serviceType;
		this.serviceUrl = urlHelper.normalizeWithParams(url, OgcParameters.getAllParameters().toArray(new IParameterDescription[]{}), true, false, true);
		this.normalizedUrl = urlHelper.normalizeUrl(url);
		// The UUID is name-based on the lower-cased URL, so URLs differing only in case share one
		// id; the bytes use the platform default charset.
		this.uuid = UUID.nameUUIDFromBytes(this.serviceUrl.toLowerCase().getBytes()).toString();
		this.version = OgcRequest.findByVersion(url, serviceType.getImplementationClass());
	}

	/**
	 * The UUID is recomputed from the copied URL and comes out identical to the source's.
	 */
	protected AbstractOgcService(final AbstractOgcService<T> serviceToClone) {
		super(serviceToClone.optCredentials());
		this.protocol = serviceToClone.protocol;
		this.serviceUrl = serviceToClone.serviceUrl;
		this.normalizedUrl = serviceToClone.normalizedUrl;
		this.uuid = UUID.nameUUIDFromBytes(this.serviceUrl.toLowerCase().getBytes()).toString();
		this.version = serviceToClone.version;
	}

	public abstract Ogc_Service getOgcService();

	/**
	 * Whether the configuration of the service is in use: it exists and is not disabled.
	 */
	public boolean isEnabled() {
		final Ogc_Service config = getOgcService();
		return config != null && !config.isDisabled();
	}

	@Override
	public final String getHostUrl() {
		return serviceUrl;
	}

	/**
	 * The service URL: the protocol prefix followed by the normalized host URL, e.g. "wms|host".
	 */
	@Override
	public String getServiceUrl() {
		return urlHelper.buildServiceUrl(this);
	}

	/**
	 * The configured name of the service, as {@link #getSoeVersion()}.
	 */
	@Override
	public String getName6() {
		return getSoeVersion();
	}

	/**
	 * The configured name of the service, as {@link #getName6()}.
	 */
	public String getName() {
		return getName6();
	}

	/**
	 * The short info of the configured service; null without an OGC service config.
	 */
	@Override
	public Object getHigh() {
		return getOgcService() == null ? null : getOgcService().getMetadata_Shortinfo();
	}

	/**
	 * The metadata base URL of the configured service; null without an OGC service config.
	 */
	@Override
	public Object getLow() {
		return getOgcService() == null ? null : getOgcService().getMetadata_Baseurl();
	}

	@Override
	public String[] createConfig() {
		return new String[] { normalizedUrl };
	}

	@Override
	public final String getDescriptorKey() {
		return urlHelper.finalizeUrl(this);
	}

	/**
	 * Tries the property as given, then its normalized URL form.
	 */
	@Override
	public boolean isKnownProperty(final String property) {
		if (super.isKnownProperty(property)) {
			return true;
		}
		return super.isKnownProperty(urlHelper.getNormalizedUrl(property));
	}

	/**
	 * Null when there is no OGC service config or it has no service name.
	 */
	@Override
	public String getSoeVersion() {
		if (getOgcService() == null || getOgcService().getServicename() == null) {
			return null;
		}
		return getOgcService().getServicename().getDisplayName();
	}

	public String buildUrl(final String path) {
		return UrlFactory.INSTANCE.createUrl(getHostUrl()).resolve(path, false);
	}

	public String getUuid() {
		return uuid;
	}

	public final OgcService<?> getVersion() {
		return version;
	}

	public ServiceType getProtocol() {
		return protocol;
	}

	protected void normalizeServer() {
		final Ogc_Service service = getOgcService();
		urlHelper.warnIfUrlNotNormalized(service.getServer_Normalized(), service.getServer(), service);
	}

	/**
	 * Contains the text "null" when getSoeVersion returns null.
	 */
	@Override
	public String getCookie() {
		return getSoeVersion() + "::" + getVariantType().getSimpleName() + '@' + getHostUrl();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("serviceUrl", serviceUrl);
		builder.append("serviceUrlUmdbNormalized", normalizedUrl);
		builder.append("version", version);
		builder.append("protocol", protocol);
		return builder.toString();
	}

	@Override
	public Service prepareRetry() {
		return getOgcService();
	}

	/**
	 * Whether the negotiated connection of the service may be cached and shared: only a service
	 * without credentials of its own is, as a connection opened with credentials belongs to their
	 * user.
	 */
	public boolean isCacheable() {
		return !optCredentials().isPresent();
	}
}
