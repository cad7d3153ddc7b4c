package com.tormerel.core.util.net.url2;

/**
 * A phone link: "tel:" and the number without blanks, unless the value already carries a scheme.
 */
public class PhoneUrl extends AbstractUrl2 {

    public PhoneUrl(final String value) {
        super(value.trim(), "tel:");
    }

    @Override
    protected String parseUrl(final String value) {
        // a phone number is written without blanks in a link, e.g. "tel:+43123456"
        return value.replaceAll("\\s+", "");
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
