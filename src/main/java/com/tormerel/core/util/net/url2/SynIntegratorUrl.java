/*
 * Parses text of the form path:query, where the part before the first colon becomes the path and
 * the rest goes to parseQuery, and builds it back with the parameters written as raw name=value
 * pairs.
 */
package com.tormerel.core.util.net.url2;

import com.tormerel.core.connectivity.param.NvParameter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SynIntegratorUrl extends DefaultUrl {
    protected static final String integratorPath = "synintegrator";

    public SynIntegratorUrl(final String value) {
        // Example: "flow:a=1" gives the path "flow" and the query "a=1", and any later colons stay
        // in the query; text without a colon becomes the whole path.
        if (value.indexOf(":") >= 0) {
            parseQuery(value.substring(value.indexOf(":") + 1));
            resetPath(value.substring(0, value.indexOf(":")));
        } else {
            resetPath(value);
        }
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this);
        b.appendSuper(super.toString());
        return b.toString();
    }

    /**
     * Names and values are written as stored, joined by &, with firstDelim only before the first
     * pair and the fragment, when non-empty, after #.
     */
    @Override
    String buildString(final String firstDelim) {
        final StringBuilder result = new StringBuilder(pathBuilder);
        String delim = firstDelim;
        for (NvParameter p : parameters) {
            result.append(delim);
            result.append(p.getName());
            result.append("=");
            result.append(p.getValue());
            delim = "&";
        }
        if (StringUtils.isNotEmpty(fragment)) {
            result.append("#").append(fragment);
        }
        return result.toString();
    }
}
