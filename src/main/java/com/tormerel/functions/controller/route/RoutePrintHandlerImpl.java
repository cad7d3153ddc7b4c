package com.tormerel.functions.controller.route;

import com.google.inject.Inject;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.routing.RoutePrintHandler;

/**
 * The route print handler of the clients without a route print controller of their own: prints
 * the route directions as a PDF, see {@link RoutePrintHandler}.
 */
public class RoutePrintHandlerImpl extends RoutePrintHandler {

	@Inject
	public RoutePrintHandlerImpl(final RequestResolver controller) {
		super(controller);
	}
}
