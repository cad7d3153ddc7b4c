package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommServicePing;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Checking ArcGIS service availability
 */
public class ServicePingRequest extends AuthRestOperation {
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// members
	private CommServicePing servicePing;

	/**
	 * initializes service ping operation
	 */
	public ServicePingRequest(PingableRestService pingable) {
		// Service ping request against the endpoint of the pingable service.
		super(pingable);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// overriding base implementations
	/**
	 * prepare retry of failed operation
	 */
	@Override
	protected void prepareRetry() {
		// Drops the cached communication so that the retry creates a new one.
		servicePing = null;
	}

	/**
	 * getting service ping communication
	 *
	 * @return service ping communication
	 */
	protected CommServicePing getHigh() {
		// Created on first use and reused until a retry. The casts require an AbstractRestService
		// connection with an Esri endpoint.
		if (servicePing == null) {
			servicePing = new CommServicePing(RequestContext.getInstance(),
					(AEndpointEsriService) ((AbstractRestService) getConnection()).getEndpoint(), this.getCommConfig());
		}
		return servicePing;
	}

	/**
	 * Getting type of operation.
	 *
	 * @return service operation type
	 */
	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.ServicePing;
	}

	/**
	 * operation specific handling of information query operation after
	 * communication was done
	 */
	@Override
	protected void getLow() {
		// no implementation code callback is only required to forward result on
		// sensitive parts
	}

	@Override
	protected ACommRest buildRest() {
		// Uses the same cached instance that getHigh returns.
		return getHigh();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}
}
