/*
 * Answers a project init details request by building a profiling tree for the request's id and,
 * when that tree has children, exporting its step timings as the payload. The result always gets
 * an init-details object carrying the id, even when no timing data is attached.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECT_INIT_DETAILS_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECT_INIT_DETAILS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.export.timing.StepTimingExporter;
import com.tormerel.functions.impl.profiling.ProfileNode;
import com.tormerel.functions.impl.profiling.ProfileTreeBuilder;

public class ProjectInitDetailsHandler extends AbstractRequestHandler {
	
	
	public void populate(GET_PROJECT_INIT_DETAILS_Client request, RES_Client result) {
		PROJECT_INIT_DETAILS_Client initDetails = new PROJECT_INIT_DETAILS_Client();
		initDetails.setId(requestId(request));
		ProfileNode rootNode = new ProfileTreeBuilder(request.getId()).build();
		// A leaf root means no steps were recorded, so the data field is left unset.
		if (!rootNode.isLeaf()) {
			initDetails.setData(new StepTimingExporter(rootNode).export());
		}
		result.setPROJECT_INIT_DETAILS(initDetails);
	}
	
	
	private static String requestId(GET_PROJECT_INIT_DETAILS_Client request) {
		return request.getId();
	}
	
	
	@Override
	public void process(Request request, RES_Client result) {
		populate((GET_PROJECT_INIT_DETAILS_Client)request, result);
	}
}
