/*
 * Service handle for a Bing raster service described by a BingServiceDescriptor. The constructor
 * turns the descriptor into a service key through ServiceUtils and keeps it as the resource
 * reference that getReference returns. The service name and type name are the descriptor's name
 * and display name, lowercased with the English locale. The identifier is "bing|" plus that type
 * name, and no credentials or host URL are supplied.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Locale;
import java.util.Optional;

@SuppressWarnings("serial")
public class BingRasterServiceInfo implements ServiceHandle<ServiceVariants.RasterVariant>
{

	private static final long serialVersionUID = 833704792871398788L;

	private final BingServiceDescriptor<?> descriptor;
	private final ResourceReferenceImpl<GisService<ServiceVariants.RasterVariant>> rasterService;

	public BingRasterServiceInfo(BingServiceDescriptor<?> descriptor)
	{
		this.descriptor = descriptor;
		this.rasterService = castRasterService(ServiceUtils.toServiceKey(descriptor));
	}

	public ResourceReferenceImpl<GisService<ServiceVariants.RasterVariant>> getRasterService()
	{
		return rasterService;
	}

	/**
	 * The runtime check covers only ResourceReferenceImpl, so a wrong type argument is not caught
	 * here but only where the referenced service is used; any other class throws
	 * ClassCastException in the constructor.
	 */
	@SuppressWarnings("unchecked")
	private static ResourceReferenceImpl<GisService<ServiceVariants.RasterVariant>> castRasterService(Object cast)
	{
		return (ResourceReferenceImpl<GisService<ServiceVariants.RasterVariant>>) cast;
	}


	@Override
	public Optional<Credentials> optCredentials()
	{
		return Optional.empty();
	}


	@Override
	public String getServiceName() {
		return descriptor.name().toLowerCase(Locale.ENGLISH);
	}


	@Override
	public String getHostUrl() {
		return null;
	}

	public String getTypeName()
	{
		return descriptor.getDisplayName().toLowerCase(Locale.ENGLISH);
	}

	@Override
	public String getIdentifier() {
		return toString();
	}


	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder("bing|");
		s.append(getTypeName());
		return s.toString();
	}

	@Override
	public ResourceReference getReference() {
		return getRasterService();
	}

}
