/*
 * Turns a GUI module close request into a Spring application event. The event carries the
 * session's current user and the request id, so registered listeners can react to the close. The
 * handler itself changes nothing in the response.
 */
package com.tormerel.functions.controller.lifecycle.quit;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_GUIMODULE_CLOSE_Client;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.gui.eventandlistener.GuiModuleCloseData;
import com.tormerel.gui.eventandlistener.GuiModuleCloseEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class HandlerGuiModuleClose extends AbstractRequestHandler<SET_GUIMODULE_CLOSE_Client> {

    /**
     * Injected by Spring, since the class is a component; process needs it before it can publish.
     */
    @Autowired
    private ApplicationEventPublisher eventPublisher;

    @Override
    public void process(SET_GUIMODULE_CLOSE_Client request, RES_Client response) {
        eventPublisher.publishEvent(new GuiModuleCloseEvent(
            new GuiModuleCloseData(currentUser(), clientId(request))));
    }

    /**
     * The module id sent by the client is passed through unchanged as the close data's identifier.
     */
    private static String clientId(SET_GUIMODULE_CLOSE_Client request) {
        return request.getId();
    }

    private static AuthorizedUser currentUser() {
        return SessionUsers.getCurrent();
    }

}
