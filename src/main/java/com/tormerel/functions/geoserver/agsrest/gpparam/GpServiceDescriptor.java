package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointGpService;
import com.tormerel.functions.geoserver.agsrest.NameProvider;
import com.tormerel.functions.geoserver.agsrest.security.TokenSecuredService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Service descriptor that adds the task name to the underlying REST service identity.
 */
public class GpServiceDescriptor
		extends AbstractRestService
		implements NameProvider, TokenSecuredService
{

	private static final long VERSION_ID = 1601859385077821593L;

	private final String task;


	public GpServiceDescriptor(final GpServiceDefinition gpServiceDefinition)
	{
		super(gpServiceDefinition);

		task = gpServiceDefinition.getAlias();
	}


	/**
	 * The task is appended, so two tasks on one service get different identifiers.
	 */
	@Override
	public String getIdentifier()
	{
		return super.getIdentifier() + "/" + task;
	}

	/**
	 * A new endpoint is built on every call, including each getEndpoint call.
	 */
	public EndpointGpService createEndpoint()
	{
		return new EndpointGpService(getHostUrl(), getServiceName());
	}

	/**
	 * The endpoint of the geoprocessing service the task requests are sent to.
	 */
	public EndpointGpService buildIdentifier()
	{
		return createEndpoint();
	}

	@Override
	public String getName()
	{
		return task;
	}

	@Override
	public String toString()
	{
		final ToStringBuilder globalToStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		globalToStringBuilder.append(getIdentifier());
		return globalToStringBuilder.toString();
	}

	@Override
	public AEndpointRest getEndpoint()
	{
		return this.createEndpoint();
	}

	/**
	 * The URL of the server the geoprocessing service runs on, as {@link #getHostUrl()}.
	 */
	public String getHost()
	{
		return getHostUrl();
	}

	/**
	 * The URL of the geoprocessing service, taken from its endpoint.
	 */
	public String getServiceUrl()
	{
		return createEndpoint().getServiceURL();
	}
}
