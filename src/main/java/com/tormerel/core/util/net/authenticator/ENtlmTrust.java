/*
 * Trust level for NTLM sites, TRUSTED or UNTRUSTED, each with a matching boolean flag.
 */
package com.tormerel.core.util.net.authenticator;

public enum ENtlmTrust {
    TRUSTED( true ),
    UNTRUSTED( false );

    private boolean trusted;

    ENtlmTrust( boolean trusted ) {
        this.trusted = trusted;
    }

    public boolean isTrusted() {
        return trusted;
    }
}
