package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointMapServer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Class containing the configuration of a REST MapService.
 *
 */
public class MapServerService extends AbstractRestService implements com.tormerel.functions.geoserver.agsrest.map.MapService<com.tormerel.functions.geoserver.feature.ServiceVariants.Variant>
{

	private static final long	serialVersionUID	= 7046697868752134082L;

	private boolean				hosted;

	private final com.tormerel.core.config.project.Ags_Rest_Service_Basetype serviceConfig;

	/**
	 * @param config
	 *            map service configuration; GP services are treated as hosted
	 */
	public MapServerService(AbstractMapService config)
	{
		super(config);
		// Only GP services are marked hosted; this flag feeds into the endpoint.
		this.hosted = config instanceof GpRestService;
		this.serviceConfig = config.getServiceConfig();
	}

	/**
	 * @return EndpointMapServer
	 */
	public EndpointMapServer buildIdentifier()
	{
		return new EndpointMapServer(getHostUrl(), getServiceName(), this.hosted);
	}

	@Override
	public AEndpointRest getEndpoint()
	{
		return buildIdentifier();
	}

	/**
	 * @return the name of the service on its server, which identifies it in remote requests
	 */
	public String getServiceHandle()
	{
		return getServiceName();
	}

	/**
	 * @return the host the service runs on, as {@link #requireHost()}
	 */
	public com.tormerel.functions.geoserver.agsrest.host.RestHost getHost()
	{
		return requireHost();
	}

	/**
	 * @return the configuration entry of the map service this server connection was made for
	 */
	public com.tormerel.core.config.project.Ags_Rest_Service_Basetype getServiceConfig()
	{
		return this.serviceConfig;
	}
}
