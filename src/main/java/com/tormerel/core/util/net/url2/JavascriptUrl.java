package com.tormerel.core.util.net.url2;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A "javascript:" link: kept exactly as given, it has neither a path to resolve nor parameters.
 */
public class JavascriptUrl extends DefaultUrl {

    public JavascriptUrl(final String value) {
        resetPath(value);
    }

    @Override
    String buildString(final String firstDelim) {
        return pathBuilder.toString();
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this);
        b.appendSuper(super.toString());
        return b.toString();
    }
}
