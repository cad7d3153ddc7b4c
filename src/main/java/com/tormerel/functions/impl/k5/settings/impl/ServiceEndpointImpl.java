/*
 * Holds, without setters, a service endpoint string and its authentication label, validated in
 * create and compared by value.
 */
package com.tormerel.functions.impl.k5.settings.impl;

import com.tormerel.functions.impl.k5.settings.ServiceEndpoint;
import com.tormerel.functions.impl.k5.soap.common.Labeled;

import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpointImpl implements ServiceEndpoint {
    private String endpoint;
    private Labeled authentication;

    public static ServiceEndpoint create(Supplier<ServiceEndpointImpl> factory, String endpoint, Labeled authentication) {
        // A null, empty or whitespace-only endpoint fails here. Both checks run before the
        // supplier is called, so invalid input never produces an instance, and each exception
        // message gives a short name for the failing argument.
        if (StringUtils.isBlank(endpoint)) {
            throw new IllegalArgumentException("endpoint");
        }
        if (null == authentication) {
            throw new IllegalArgumentException("auth");
        }

        final ServiceEndpointImpl result = factory.get();
        result.endpoint = endpoint;
        result.authentication = authentication;
        return result;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public Labeled getAuthentication() {
        return authentication;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        final ServiceEndpointImpl rhs = (ServiceEndpointImpl) obj;
        // Two endpoints are equal only when both the address and the authentication objects are
        // equal, the latter judged by the equals method of Labeled.
        return new EqualsBuilder().append(endpoint, rhs.endpoint).append(authentication, rhs.authentication).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances hash alike.
        return new HashCodeBuilder(17, 37).append(endpoint).append(authentication).toHashCode();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("endpoint", endpoint);
        // The output includes whatever the authentication object's own toString returns.
        builder.append("authentication", authentication);
        return builder.toString();
    }
}
