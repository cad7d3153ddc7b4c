/*
 * Captures the host, protocol, subdomains, UUID, service URL and check tile of an OsmMapService at
 * construction and serves them to OsmService and OsmServiceSupport as the service handle. Equality
 * and hash code use only the host, so connections to one host that differ in subdomains or
 * protocol are equal. Its lazily resolved resource reference is the slot in which
 * CachedOsmServiceFactory keeps the loaded OsmService.
 */
package com.tormerel.functions.geoserver.osm;

import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceConnection implements ServiceHandle<ServiceVariants.OsmVariant>
{

	private static final long serialVersionUID = 8944720392378146632L;
	private final String baseUrl;
	private final String[] subdomains;
	private final String protocol;
	private final String uniqueName;
	private final String uuid;
	/**
	 * Resolved from the host on first use and then reused.
	 */
	private ResourceReferenceImpl<GisService<ServiceVariants.OsmVariant>> rasterFactoryCache;
	private final OsmMapService.CheckTile checktile;

	public ServiceConnection(final OsmMapService service)
	{
		baseUrl = service.getHostUrl();
		protocol = service.getProtocol();
		// The identifier is the service URL that OsmMapService computed when this connection was
		// built.
		uniqueName = service.getServiceUrl();
		// The same array object the service holds, not a copy.
		subdomains = service.getSubdomains();
		uuid = service.getUuid();
		checktile = service.getChecktile();
	}

	@Override
	public Optional<Credentials> optCredentials()
	{
		return Optional.empty();
	}

	public String getProtocol()
	{
		return protocol;
	}

	public String[] getSubdomains()
	{
		return subdomains;
	}

	@SuppressWarnings("unchecked")
	private static ResourceReferenceImpl<GisService<ServiceVariants.OsmVariant>> castRasterFactory(final Object raster)
	{
		return (ResourceReferenceImpl<GisService<ServiceVariants.OsmVariant>>) raster;
	}

	public ResourceReferenceImpl<GisService<ServiceVariants.OsmVariant>> getRasterFactory()
	{
		if(rasterFactoryCache == null)
		{
			// Only the host string goes into the key. The result is cast here and fails at this
			// point if it is not a ResourceReferenceImpl.
			final Object raster = ServiceUtils.toServiceKey(baseUrl);
			rasterFactoryCache = castRasterFactory(raster);
		}
		return rasterFactoryCache;
	}

	@Override
	public String getHostUrl()
	{
		return baseUrl;
	}

	@Override
	public String getServiceName()
	{
		// The host-derived UUID, not a display name.
		return uuid;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if(obj == null)
		{
			return false;
		}
		if(getClass() != obj.getClass())
		{
			return false;
		}
		final ServiceConnection other = (ServiceConnection) obj;

		// Only the host is compared, matching hashCode below.
		return other.baseUrl.equals(baseUrl);
	}

	@Override
	public int hashCode()
	{
		return baseUrl.hashCode();
	}

	public OsmMapService.CheckTile getChecktile()
	{
		return checktile;
	}

	@Override
	public String getIdentifier()
	{
		return uniqueName;
	}

	@Override
	public String toString()
	{
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("baseURL", baseUrl);
		tsb.append("subdomains", subdomains);
		tsb.append("protocol", protocol);
		tsb.append("umname", uniqueName);
		return tsb.toString();
	}

	@Override
	public ResourceReference getResourceReference()
	{
		return getRasterFactory();
	}

	/**
	 * The reference to the loaded OSM service, as {@link #getResourceReference()}.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ResourceReference<GisService<ServiceVariants.OsmVariant>> getReference()
	{
		return getResourceReference();
	}
}
