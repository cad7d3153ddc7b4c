/*
 * Answers a tool state request by filling the response's TOOL_STATE. The injected GuiResolver
 * decides the source: ToolStateBuilder builds the state when it reports coresyn, and LayerGui
 * supplies it otherwise. The request's contents are never read.
 */
package com.tormerel.functions.controller.toolstate;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_TOOL_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.ToolStateHandler;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui5.catalog.ToolStateBuilder;

public class GetToolStateController extends AbstractRequestHandler<GET_TOOL_STATE_Client> implements ToolStateHandler {

    /**
     * The field is filled by injection, so the controller must be created through the injector; a
     * plain new instance leaves it null and populateToolState fails.
     */
    @Inject
    private GuiResolver guiState;

    public void populateToolState(final GET_TOOL_STATE_Client request, final RES_Client response) {
        if (guiState.isCoresyn()) {
            response.setTOOL_STATE(ToolStateBuilder.buildToolState(true));
        } else {
            response.setTOOL_STATE(LayerGui.getToolState());
        }
    }

    @Override
    public void process(GET_TOOL_STATE_Client requestBean, RES_Client resBean) {
        populateToolState(requestBean, resBean);
    }
}
