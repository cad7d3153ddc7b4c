/*
 * A service handle for the generic service variant, built only from a name and credentials. The
 * name is returned as the name, the identifier and the host URL. The service name and the service
 * reference are both null, so the handle describes access to a host without pointing at any loaded
 * service.
 */
package com.tormerel.core.controller.jsp;

import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

public class GeoServerAccess implements ServiceHandle<ServiceVariants.Generic>
{
	private static final long serialVersionUID = 7289831888029952125L;

	private final String name;
	private final Credentials credentials;

	public GeoServerAccess(String name, Credentials credentials)
	{
		this.name = name;
		this.credentials = credentials;
	}

	@Override
	public Optional<Credentials> optCredentials()
	{
		// Optional.of throws NullPointerException for a null value, so this needs the constructor
		// to have received non-null credentials.
		return Optional.of(credentials);
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getServiceName()
	{
		// There is no service name; callers get null, not an empty string.
		return null;
	}

	@Override
	public String getIdentifier()
	{
		return name;
	}

	@Override
	public ResourceReference<GisService<ServiceVariants.Generic>> getServiceReference()
	{
		return null;
	}

	/** The alias this handle was built with; it locates the service host. */
	@Override
	public String getHostUrl()
	{
		return name;
	}

	/** Same as {@link #getServiceReference()}: this handle refers to no loaded service. */
	@Override
	public ResourceReference<GisService<ServiceVariants.Generic>> getReference()
	{
		return getServiceReference();
	}
}
