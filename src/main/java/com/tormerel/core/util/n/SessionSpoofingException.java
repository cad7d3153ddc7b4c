package com.tormerel.core.util.n;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * Exception thrown when the server detects that a session ID
 * is used by an unexpected IP address.
 *
 */
public class SessionSpoofingException extends UncheckedException {

    /**
     * Part of the serialized form; keep it stable unless serialized instances are meant to become
     * incompatible.
     */
    private static final long serialVersionUID = 7098131242489884128L;

    public SessionSpoofingException(final String msg) {
        // No cause is passed; the error code marks this as SESSION_SPOOFING for logging.
        super(msg, null, LOG_ERROR_CODE.SESSION_SPOOFING);
    }

}
