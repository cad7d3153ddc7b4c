/*
 * Represents an authentication failure as an unchecked exception that records the scheme involved
 * and a separate detail string. The superclass receives only the message, with both of its other
 * arguments null.
 */
package com.tormerel.core.util.net.auth;

import com.tormerel.core.util.UncheckedException;

public class AuthenticationException2 extends UncheckedException {
    private static final long serialVersionUID = -1940066846993573654L;

    private final AuthScheme scheme;
    private final String detail;

    public AuthenticationException2(String message, AuthScheme scheme, String detail) {
        super(message, null, null);
        this.scheme = scheme;
        this.detail = detail;
    }

    /**
     * Returns the scheme passed to the constructor.
     */
    public AuthScheme getScheme() {
        return scheme;
    }

    public String getDetail() {
        return detail;
    }
}
