/*
 * Builds the net trace tool GUI when a net trace service is found for the current group project,
 * and returns null otherwise.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.geonis.trace.tibco.NetTraceDefinitionWriter;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

import java.util.Optional;

public class OptionalToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {
	
	@Override
	public RenderedGui buildComponent(GET_GUICOMPONENT_Client comm, DelegatingHandler handler) {
		GroupProject groupProject = GroupProjectSession.requireGroupProject();
		Optional<GeonisNetTraceService> optionalService = GeonisNetTraceLookup.findNetTraceService(groupProject);
		
		// Without a service no component is built and null is returned to the caller.
		if(!optionalService.isPresent()) {
			GeonisNetTraceService.getJobId();
			return null;
		} else {
			GeonisNetTraceService service = optionalService.get();
			// The service is given the current group project's authentication level before the
			// trace definition is written.
			return NetTraceDefinitionWriter.createNetTrace(service.setAuthenticationLevel(GroupProjectSession.requireGroupProject()));
		}
	}	

}
