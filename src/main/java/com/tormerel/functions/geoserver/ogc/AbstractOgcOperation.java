package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** Common ancestor of all the OGC operations */
public abstract class AbstractOgcOperation<T extends ServiceVariantBase>
        extends AbstractOgcService<T> {

    /**
     * Creates an operation for the given host and protocol; credentials may be empty.
     */
    protected AbstractOgcOperation(final String hostUrl,
            final ServiceType serviceType, final Optional<Credentials> auth) {
        super(hostUrl, serviceType, auth);
    }

    protected AbstractOgcOperation(final AbstractOgcService<T> other) {
        super(other);
    }

    /**
     * Tells whether this operation accepts spatial filter operators.
     */
    public abstract boolean supportsSpatial();

    /**
     * Tells whether this operation accepts scalar comparison operators.
     */
    public abstract boolean supportsScalar();

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
    }

    /**
     * The HTTP headers of the requests to the service, as {@link #getConnection()}.
     */
    public HeaderSet getHeaders() {
        return getConnection();
    }

    /**
     * The metadata base URL configured for the service.
     */
    public abstract RESOURCE_BUNDLE getConnection2();

    /**
     * The description of the service: its metadata short info, as {@link #getHigh()}.
     */
    public Object getDescription() {
        return getHigh();
    }

    /**
     * The metadata URL of the service: its metadata base URL, as {@link #getLow()}.
     */
    public Object getMetadataUrl() {
        return getLow();
    }
}
