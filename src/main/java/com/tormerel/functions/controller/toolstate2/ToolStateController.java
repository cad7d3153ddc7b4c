/*
 * Answers a tool state request with a TOOL_STATE built by ToolStateBuilder, in a way chosen by the
 * injected GuiResolver. Core clients always get all layers. Flex clients get a state only when the
 * request carries a center point and scale, and all other clients get nothing. The TimedAction
 * records progress and is closed by try-with-resources.
 */
package com.tormerel.functions.controller.toolstate2;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TOOL_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOOL_STATE_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.ToolStateHandler;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.gui5.catalog.ToolStateBuilder;

/**
 * {@link ToolStateHandler} implementation.<br/>
 */
public class ToolStateController extends AbstractRequestHandler<GET_TOOL_STATE_Client> implements ToolStateHandler {

    @Inject
    GuiResolver clientState;

    public void applyToolState(GET_TOOL_STATE_Client request, RES_Client response) {
        try (TimedAction action = new TimedAction("GET_TOOL_STATE", Logs.CLIENT)) {
            if (clientState.isCorejs()) {
                //Coreversion makes no difference which scale it gets, it returns all layers
                action.addMessage("processing :: get all layers...");
                TOOL_STATE_Client toolState = ToolStateBuilder.buildToolState(true);
                response.setTOOL_STATE(toolState);
                return;
            }

            // A client that is neither core nor flex gets no TOOL_STATE at all.
            if (!clientState.isFlexjs()) {
                return;
            }
            CENTERPOINT_SCALE_Client centerpoint_SCALE = request.getCENTERPOINT_SCALE();
            if (centerpoint_SCALE != null) {
                Project group = GroupProjectSession.requireGroupProject().markStarted();
                UserToc2 toc2 = this.getUserTocService().getUserToc();

                // When the project shows only visible layers, the TOC is first loaded for the
                // requested scale and the builder is called with false. Otherwise the builder is
                // called with true and the TOC is left untouched.
                boolean invisibleLayers = group.isLayerChoiceVisibleOnly();
                if (invisibleLayers) {
                    action.addMessage("processing :: get all layers for scale: " + centerpoint_SCALE.getScale());
                    toc2.loadLayersForScale(centerpoint_SCALE.getScale());
                } else {
                    action.addMessage("processing :: get all layers...");
                }

                TOOL_STATE_Client toolState = ToolStateBuilder.buildToolState(!invisibleLayers);
                response.setTOOL_STATE(toolState);
                return;
            }
            // A flex request without CENTERPOINT_SCALE only logs this message and the response
            // gets no tool state.
            action.addMessage("no requested scale found.");
        }
    }

    @Override
    public void process(GET_TOOL_STATE_Client request, RES_Client response) {
        this.applyToolState(request, response);
    }
}
