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
}
