package com.tormerel.functions.geoserver;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Cached with application-long scope, so instances outlive single requests.
 */
@CachedObject(getScope = CachedObject.CacheScope.APPLI_LONG, getName = "GIS services")
public interface GisService<T extends ServiceMarker> extends ManagedResource {

    ServiceHandle<T> getServiceHandle();

    ServiceStatus getConnectionStatus();

    ConfigParameterReferences getConfig();

    /**
     * Quotes the identifier, prefixed by the service name when a handle exists, e.g. 'Parcels
     * (svc1)'; the <unknown> fallback covers an Objects.isVoid result.
     */
    default String getDisplayName2() {
        String name;
        if (getServiceHandle() == null) {
            name = String.format("'%s'", getIdentifier());
        } else {
            name = String.format("'%s (%s)'", getServiceHandle().getServiceName(), getIdentifier());
        }
        if (Objects.isVoid(name)) {
            name = "<unknown>";
        }
        return name;
    }
    /**
     * Whether the service answers, as its connection status tells.
     */
    default boolean isAlive() {
        ServiceStatus status = getConnectionStatus();
        return status != null && status.isAlive();
    }

    /**
     * The error that makes the service unusable, as {@link #getFallbackError()}.
     */
    default com.tormerel.core.util.UncheckedException getErrorCode() {
        return getFallbackError();
    }

    /**
     * The result of checking the service: null when the service is usable, else the error it
     * failed to load with.
     */
    default com.tormerel.core.util.UncheckedException getResult() {
        return isUsable() ? null : createLoadError();
    }
}
