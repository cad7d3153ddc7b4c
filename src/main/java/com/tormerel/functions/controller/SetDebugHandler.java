/*
 * Switches the session display's debug mode on or off from the request flag, writing nothing into
 * the response. process casts the generic request to SET_DEBUG_Client, and any other request type
 * fails with a ClassCastException.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_DEBUG_Client;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.display.DisplayManager;

public class SetDebugHandler extends AbstractRequestHandler
{

	public void applyDebugFlag(SET_DEBUG_Client aRequest, RES_Client aResponse)
	{
		DisplayManager d = PrintDisplayHolder.getDisplay();
		d.setDebugMode(aRequest.isDebug_On());
	}

	@Override
	public void process(Request aRequest, RES_Client aResponse)
	{
		applyDebugFlag((SET_DEBUG_Client) aRequest, aResponse);
	}
}
