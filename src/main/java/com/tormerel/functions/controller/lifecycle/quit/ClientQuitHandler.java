package com.tormerel.functions.controller.lifecycle.quit;

import com.tormerel.comm.beans.wocomm_cs.CLIENTQUIT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.controller.AbstractRequestHandler;

public class ClientQuitHandler extends AbstractRequestHandler {

    @Override
    public void process(Request request, RES_Client response) {
        quitClient((CLIENTQUIT_Client) request, response);
    }

    public void quitClient(CLIENTQUIT_Client request, RES_Client response) {
        // The pause runs before the session is touched, so a quit with a read connection is
        // delayed by 500 ms first.
        pauseBeforeQuit();
        touchSubSession();
    }

    private static void pauseBeforeQuit() {
        try {
            if (UserManager.hasReadConnection()) {
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            // The interrupt is swallowed but the thread's flag is restored so callers can still
            // see it.
            ignoreInterrupt(e);
            Thread.currentThread().interrupt();
        }
    }

    private static void ignoreInterrupt(InterruptedException e) {
        // NoOp
    }

    /**
     * Only touches the current subsession; it does not invalidate it.
     */
    private static void touchSubSession() {
        if (SubsessionManager.getCurrent() != null) {
            SubsessionManager.getCurrent().touch();
        }
    }

}
