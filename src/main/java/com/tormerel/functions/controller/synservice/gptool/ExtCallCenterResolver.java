package com.tormerel.functions.controller.synservice.gptool;

import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Extcall_Results;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.gptool.RestGpHandler;
import com.tormerel.geom.pointcoll.Center;

/**
 * Runs the GP tool calls of an external call for the REST interface and puts their results into
 * the REST response; see {@link RestGpHandler}.
 */
public class ExtCallCenterResolver extends RestGpHandler {

	public ExtCallCenterResolver(final TimedAction logger) {
		super(logger);
	}

	/**
	 * Same as {@link #handle(Get_Extcall_Results, GET_REST_Client, REST_Client)}.
	 */
	public Center resolve(final Get_Extcall_Results extcallResults, final GET_REST_Client client,
			final REST_Client result) {
		return handle(extcallResults, client, result);
	}
}
