/*
 * Holds the connection state of a Bing service type, fixed at construction. An unlicensed map type
 * gets a connection marked NOT_LICENSED, the NOT_CONNECTED type gets no connection and NOT_ALIVE,
 * and any other descriptor gets a connection marked AVAILABLE. Lifecycle answers are constant:
 * status is always INITIALIZED, initialization does nothing, reload throws and isUsable returns
 * false. The only mutable state is the error stored through setError, which createLoadError
 * returns in preference to a generic message.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantA;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BingServiceBase implements GisService<ServiceVariantA> {

    /**
     * Returned by getIdentifier when there is no connection, which happens only for NOT_CONNECTED.
     */
    private static final String DEFAULT_IDENTIFIER = "Bing";

    private final ServiceStatus availability;

    private final BingRasterServiceInfo serviceConnection;

    private final ConfigParameterReferences configRef;

    /**
     * The only non-final field; it stays null until setError is called.
     */
    private UncheckedException error;

    protected BingServiceBase(BingServiceDescriptor<?> instance) {
        this.configRef = new ConfigParameterReferences();
        // The licence check comes before the NOT_CONNECTED check, so an unlicensed type still gets
        // a connection object while being marked NOT_LICENSED.
        if ((instance instanceof BingMapType) && ((BingMapType) instance).isUnlicensed()) {
            serviceConnection = new BingRasterServiceInfo(instance);
            availability = ServiceStatus.NOT_LICENSED;
            return;
        } else {
            // Identity comparison against the NOT_CONNECTED constant; only that exact instance
            // leaves the connection null.
            if (instance == BingMapType.NOT_CONNECTED) {
                serviceConnection = null;
                availability = ServiceStatus.NOT_ALIVE;
            } else {
                serviceConnection = new BingRasterServiceInfo(instance);
                availability = ServiceStatus.AVAILABLE;
            }
        }
    }

    @Override
    public final Resource_Status getStatus() {
        return Resource_Status.INITIALIZED;
    }

    @Override
    public final void ensureInitialized() {
    }

    @Override
    public final void reload() {
        // Reloading is not supported here: every call throws the exception built by
        // UncheckedException.ni().
        throw UncheckedException.ni();
    }

    @Override
    public final boolean isUsable() {
        // Always false, whatever the availability; callers must read getConnectionStatus() for
        // the real status.
        return false;
    }

    public void setError(UncheckedException error) {
        this.error = error;
    }

    @Override
    public final UncheckedException getError() {
        return error;
    }

    @Override
    public UncheckedException createLoadError() {
        // A stored error wins; otherwise a new wrapped error with no cause is built from the
        // identifier, for example "failed to load the Bing service (Bing)" when not connected.
        if (error != null) {
            return error;
        }
        return ThrowableUtil.wrap("failed to load the Bing service (" + getIdentifier() + ")", null);
    }

    @Override
    public UncheckedException getFallbackError() {
        return null;
    }

    /**
     * returns the identifier of this mapservice.
     */
    @Override
    public final String getIdentifier() {
        BingRasterServiceInfo s1 = this.getServiceConnection();
        if (s1 == null) {
            return DEFAULT_IDENTIFIER;
        }
        return s1.getIdentifier();
    }

    /**
     * Returns the service connection, or {@code null} if not connected.
     */
    public final BingRasterServiceInfo getServiceConnection() {
        return serviceConnection;
    }

    @Override
    public final ServiceStatus getConnectionStatus() {
        // The availability status; the connection object itself comes from
        // getServiceConnection().
        return availability;
    }

    @Override
    public final ConfigParameterReferences getConfig() {
        return configRef;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("error", this.error);
        builder.append("availability", this.availability);
        builder.append("serviceConn", this.serviceConnection);
        builder.append("configRef", this.configRef);

        return builder.toString();
    }

    @Override
    public ServiceHandle getServiceHandle() {
        // The connection object serves as the handle, so this is null for the NOT_CONNECTED type.
        return this.getServiceConnection();
    }

}
