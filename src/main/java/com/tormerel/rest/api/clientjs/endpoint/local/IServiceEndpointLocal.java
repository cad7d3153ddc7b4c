package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceLocationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;

/**
 * Represents a local ArcGIS service endpoint.
 *
 *
 */
public interface IServiceEndpointLocal extends IServiceEndpoint
{
	/**
	 * Every local endpoint reports the LOCAL location unless an implementation overrides this.
	 */
	@Override
	default ERestServiceLocationTypeDto getServiceLocationType()
	{
		return ERestServiceLocationTypeDto.LOCAL;
	}

	ERestServiceOperationTypeDto getServiceOperationType();

	ERestContextTypeDto getRestContext();

	/**
	 * Returns the context of the service url starting relative to the REST service, i.e. on REST service directory level.
	 *
	 * @return the service context
	 */
	String getServiceContext();

	/**
	 * Project the endpoint belongs to; it forms the first segment of the service context in the
	 * implementations here.
	 */
	String getProjectId();

	/**
	 * Path prefix shared by the endpoints of one REST context, without the service context.
	 */
	String getRestServiceRootPath();
}
