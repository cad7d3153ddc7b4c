/*
 * Pairs an HTTP request method with a URL and gives the pair value semantics. Equality, hashing
 * and the string form all use both fields, so it can serve as a map key or set element.
 */
package com.tormerel.functions.geoserver.ows;

import com.tormerel.core.util.net.request.RequestMethod;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Representation for supported HTTP endpoints as the combination of HTTP
 * method and URL.
 */
public class HttpEndpoint {

    private final RequestMethod method;

    private final String url;

    public HttpEndpoint(final RequestMethod method, final String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * A null argument never matches; otherwise the methods are compared by reference.
     */
    public boolean isMethod(final RequestMethod other) {
        if (other == null) {
            return false;
        } else {
            return method == other;
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Built from the same two fields as equals, so equal endpoints hash alike.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(url);
        builder.append(method);
        return builder.hashCode();
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal to a plain HttpEndpoint
     * even with the same fields.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj.getClass() != getClass()) {
            return false;
        }
        HttpEndpoint other = (HttpEndpoint) obj;
        return new EqualsBuilder()
                .append(url, other.url)
                .append(method, other.method)
                .isEquals();
    }

    @Override
    public String toString() {
        // Short prefix style prints the simple class name followed by method and url, without
        // field names since none are given.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append(method);
        builder.append(url);
        return builder.toString();
    }

}
