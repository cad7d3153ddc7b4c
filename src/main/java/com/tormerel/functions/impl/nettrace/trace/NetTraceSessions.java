/*
 * Keeps one NetTraceSession per subsession under the NETTRACE_ANALYSIS attribute. get returns the
 * stored session, or creates, stores and returns a new one.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public final class NetTraceSessions {
    private NetTraceSessions() {
    }

    /**
     * Synchronized on the class, so concurrent first calls through here do not each create and
     * store their own session.
     */
    public static synchronized NetTraceSession get() {
        if (SubsessionManager.hasAttribute(SessionAttribute.ID.NETTRACE_ANALYSIS)) {
            return (NetTraceSession) SubsessionManager.getAttribute(SessionAttribute.ID.NETTRACE_ANALYSIS);
        }

        NetTraceSession session = new NetTraceSession();
        SubsessionManager.setAttribute(SessionAttribute.ID.NETTRACE_ANALYSIS, session);
        return session;
    }
}
