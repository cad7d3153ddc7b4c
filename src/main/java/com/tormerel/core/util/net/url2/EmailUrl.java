package com.tormerel.core.util.net.url2;

/**
 * A mail link: "mailto:" and the address, unless the value already carries a scheme.
 */
public class EmailUrl extends AbstractUrl2 {

    public EmailUrl(final String value) {
        super(value.trim(), "mailto:");
    }

    @Override
    protected String parseUrl(final String value) {
        return value;
    }

    /** Logs the error; a fatal one is thrown. */
    @Override
    public void reportError(final String errorMessage, final boolean fatal) {
        final com.tormerel.core.util.UncheckedException error = com.tormerel.core.util.ThrowableUtil.create(errorMessage);
        if (fatal) {
            throw error;
        }
        error.log();
    }
}
