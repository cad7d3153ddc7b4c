package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommIteminfo;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Retrieving service item information for operations
 */
public class ItemInfoRequest extends AuthRestOperation {
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// members
	private CommIteminfo itemInfo;

	/**
	 * initializes item info operation
	 */
	public ItemInfoRequest(PingableRestService pingable) {
		// Item info request against the endpoint of the pingable service.
		super(pingable);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// overriding base implementations
	/**
	 * prepare retry of failed operation
	 */
	@Override
	protected void prepareRetry() {
		// Drops the cached communication so that the next getHigh builds a fresh one for the
		// retry.
		itemInfo = null;
	}

	/**
	 * getting itemInfo communication
	 *
	 * @return itemInfo communication
	 */
	protected CommIteminfo getHigh() {
		// Built lazily and reused until prepareRetry clears it. The connection must be an
		// AbstractRestService whose endpoint is an AEndpointEsriService, otherwise the casts
		// throw.
		if (itemInfo == null) {
			itemInfo = new CommIteminfo(RequestContext.getInstance(),
					(AEndpointEsriService) ((AbstractRestService) getConnection()).getEndpoint(), this.getCommConfig());
		}
		return itemInfo;
	}

	/**
	 * Getting type of operation.
	 *
	 * @return service operation type
	 */
	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.ItemInfo;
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
		// The communication object is shared with getHigh, so the result stays reachable after the
		// call.
		return getHigh();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}
}
