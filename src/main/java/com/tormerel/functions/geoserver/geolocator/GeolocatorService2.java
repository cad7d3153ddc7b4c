/*
 * Wraps a geolocator endpoint as a pingable REST service and tracks its locator, version and last
 * error. getInstance returns the instance held by the endpoint's resource reference, creating and
 * loading one under the geolocator service's lock when none exists. ensureInitialized is the
 * health probe: it rethrows a stored non-recoverable error, clears a recoverable one, then runs a
 * search through the Geolocator bound to this service. getConnectionStatus and reload both go
 * through that probe. setVersion accepts one version and rejects a different one later.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.ISpatialReference;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class GeolocatorService2 extends PingableRestService implements GeolocatorServiceHandle
{
	/**
	 * Built with this service, so the locator and the service refer to each other.
	 */
	private final Geolocator geolocatorInfo = new Geolocator(this);
	private final ConfigParameterReferences configManager = new ConfigParameterReferences();
	/**
	 * Written only through setError; ensureInitialized decides from it whether to fail fast.
	 */
	private UncheckedException error;
	private LocatorStatus serviceVersion;

	public GeolocatorService2(GeolocatorEndpoint sourceInfo)
	{
		super(sourceInfo);
	}

	@Override
	public String getIdentifier()
	{
		return getEndpoint().getIdentifier();
	}

	@Override
	public Optional<String> getItemId()
	{
		return Optional.empty();
	}

	@Override
	protected void initialize()
	{

	}

	@Override
	public List<CapabilityInfo> getEndpoints()
	{
		return Collections.emptyList();
	}

	/**
	 * @param geolocatorService the geolocator service for which we want the information
	 * @return the existing or newly created instance
	 */
	public static GeolocatorService2 getInstance(GeolocatorService geolocatorService)
	{
		GeolocatorEndpoint endpoint = new GeolocatorEndpoint(geolocatorService);
		@SuppressWarnings("unchecked")
		ResourceReferenceImpl<GeolocatorService2> reference = (ResourceReferenceImpl<GeolocatorService2>) (ResourceReferenceImpl<?>) endpoint.getReference();

		// The unlocked read is a fast path; the second read inside the lock stops two threads that
		// both saw null from each loading a new instance.
		GeolocatorService2 instance = reference.getResource();
		if (instance == null)
		{
			synchronized (geolocatorService.getLock())
			{
				instance = reference.getResource();
				if (instance == null)
				{
					instance = new GeolocatorService2(endpoint);
					reference.load(instance);
				}
			}
		}

		return instance;
	}

	@Override
	public ServiceStatus getConnectionStatus()
	{
		try
		{
			ensureInitialized();
			return ServiceStatus.AVAILABLE;
		}
		catch (UncheckedException e)
		{
			// The failure is handed to ErrorUtil and reported as NOT_ALIVE instead of propagating
			// to the caller.
			ErrorUtil.handleThrowable(e);
			return ServiceStatus.NOT_ALIVE;
		}
	}

	@Override
	public ConfigParameterReferences getConfig()
	{
		return configManager;
	}

	public LocatorStatus getServiceVersion()
	{
		return serviceVersion;
	}

	void setVersion(LocatorStatus serviceVersion)
	{
		// Compared by reference: the first call with V stores it, a second call with V passes, and
		// a call with any other non-null value throws. A null argument also throws once a version
		// is set.
		if (this.serviceVersion != null && (this.serviceVersion != serviceVersion))
			throw UncheckedException.thisShouldNeverHappen("Unexpected Geolocator version");
		this.serviceVersion = serviceVersion;
	}

	public Geolocator getGeolocatorInfo()
	{
		return geolocatorInfo;
	}

	public ISpatialReference getSpatialReference()
	{
		return SpatialReferenceRegistry.getOrCreate(geolocatorInfo.getLastResultCount());
	}

	@Override
	public Resource_Status getStatus()
	{
		return Resource_Status.VALID;
	}

	@Override
	public void ensureInitialized()
	{
		// A recoverable error is cleared so this call tries again; a non-recoverable one is thrown
		// on every call until setError replaces it.
		if (error != null)
		{
			if (error.isRecoverable())
				error = null;
			else
				throw error;
		}
		// searchAll(null) doubles as the probe, so any UncheckedException it throws reaches
		// callers such as getConnectionStatus.
		getGeolocatorInfo().searchAll(null);
	}

	@Override
	public void reload()
	{
		ensureInitialized();
	}

	@Override
	public boolean isUsable()
	{
		return false;
	}

	@Override
	public UncheckedException getError()
	{
		return error;
	}

	public void setError(UncheckedException error)
	{
		this.error = error;
	}

	public GeolocatorEndpoint getEndpoint()
	{
		return (GeolocatorEndpoint) super.getSourceInfo();
	}

	public String toString()
	{
		return getEndpoint().toString();
	}

	@Override
	public ServiceHandle getServiceHandle()
	{
		return getEndpoint();
	}

	@Override
	public RestService getSourceInfo()
	{
		return getEndpoint();
	}

	/**
	 * The geolocator of the service, as {@link #getGeolocatorInfo()}.
	 */
	public Geolocator getLocator()
	{
		return getGeolocatorInfo();
	}

	/**
	 * The endpoint the requests of the service go to, as {@link #getEndpoint()}.
	 */
	public GeolocatorEndpoint getRequestContext()
	{
		return getEndpoint();
	}
}
