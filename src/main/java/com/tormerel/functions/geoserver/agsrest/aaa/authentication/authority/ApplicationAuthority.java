package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface ApplicationAuthority extends TokenHolder<RestHost> {

    @Override
    default Set<String> getGroupNames() {
        final Set<String> names = new HashSet<>();
        names.add(getSourceName());
        // The system url is optional here, unlike UserAuthority, which requires it. The source
        // name is always added.
        getSystemUrl().ifPresent(names::add);
        return names;
    }

    String getSourceName();

    /**
     * The token authorities of the application, as {@link #getAuthorities()}.
     */
    default List<TokenAuthority> getTokenAuthorities() {
        return getAuthorities();
    }

    /**
     * The kind of ArcGIS host the authority resolved, as {@link #getIdentity()}.
     */
    default com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType getHostType() {
        return getIdentity();
    }
}
