package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.output.OutputTemplate;

/**
 * An action to execute when the print resource is handled.
 *
 */
@FunctionalInterface
public interface PrintAction<Q extends Request, T extends OutputTemplate<?, ?>> {
	/**
	 * Execute the action.
	 *
	 * @param <S>     the service marker type
	 * @param request the incoming request
	 * @param client  the client
	 */
	public <S extends ServiceMarker> void execute(Q request, RES_Client client);
}
