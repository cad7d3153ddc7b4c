package com.tormerel.rest.api;

import com.tormerel.functions.impl.portal.PortalSession;

/**
 * A REST operation on a Portal.
 *
 */
public interface IRestOperationOnPortal extends IRestOperation {

	/**
	 * Gets the Portal context.
	 * 
	 * @return The context object of this operation.
	 */
	PortalSession getPortalContext();

}
