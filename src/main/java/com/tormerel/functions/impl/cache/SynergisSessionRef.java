package com.tormerel.functions.impl.cache;

import com.tormerel.core.sessionmanagement.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * reference to a single synergis session with dependent list of reference
 * to web sessions
 */
public class SynergisSessionRef extends EntityRef<SessionManager> {
    
    private final List<WebSessionRef> webSessions = new ArrayList<>();
    
    protected SynergisSessionRef() {
    }

    /**
     * adds a nested web session reference
     *
     * @param webSession session to add
     */
    void addWebSession(WebSessionRef webSession) {
        // Duplicates are skipped; the check uses equals, i.e. same class and identifier.
        if (!webSessions.contains(webSession)) {
            webSessions.add(webSession);
        }
    }

    @Override
    protected Class<SessionManager> entityClass() {
        return SessionManager.class;
    }
}
