/*
 * Creates a token for each holder and tags the thread's logging context with its id. deactivate
 * clears that context only once and marks the holder inactive.
 */
package com.tormerel.core.util;

import com.tormerel.core.thread.LogContext;

final class UniqueTokenHolder {

    private final UniqueToken token;
    private volatile boolean active = true;

    UniqueTokenHolder() {
        token = new UniqueToken();
        // reset the logging context and tag it with the token id
        try {
            // Clearing first leaves the token id as the only context entry. A failure here goes to
            // ErrorUtil, and the id is still pushed.
            LogContext.clearNdc();
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
        }
        LogContext.pushNdc(token.getId());
    }

    void deactivate() {
        if (active) {
            LogContext.clearNdc();
            active = false;
        }
    }

    boolean isActive() {
        return active;
    }

    UniqueToken getToken() {
        return token;
    }

    @Override
    public String toString() {
        return getToken().getId();
    }
}
