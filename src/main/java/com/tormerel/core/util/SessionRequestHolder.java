package com.tormerel.core.util;

import com.tormerel.comm.beans.wocomm_cs.Request;

/**
 * Installs itself as the current tracker and remembers the session tracker that was current
 * before.
 */
public class SessionRequestHolder extends StatusTracker<Request> {

    private final StatusTracker<? extends Request> sessionHolder;

    
    @SuppressWarnings("resource")
    public SessionRequestHolder() {
        // On a thread with no tracker the superclass constructor has registered this holder; the
        // tracker before it is then the default one.
        if (getInstanceFromSession() == this)
            remove();
        sessionHolder = getInstanceFromSession();
        set(this);
    }

    @Override
    public Request getRequest() {
        // Returns null when the holder it replaced was itself a SessionRequestHolder.
        if (sessionHolder instanceof SessionRequestHolder)
            return null;

        return sessionHolder.getRequest();
    }

    /**
     * An error takes precedence, so a user message is dropped whenever an error exists. The
     * previous tracker is always restored afterwards; a thread that had none is left with none.
     */
    public void forwardToSession() {

        if (getError() != null) {
            sessionHolder.addAndLogError(getError());
        } else if (getUserMessage() != null) {
            sessionHolder.setUserMessage(getUserMessage());
        }

        set(sessionHolder);
        removeIfNotUsed();
    }

}
