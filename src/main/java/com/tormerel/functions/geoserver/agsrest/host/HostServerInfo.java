package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;

/**
 * What the server behind a host offers, as far as its host type tells.
 */
public final class HostServerInfo {

    private final ArcGisHostType hostType;

    HostServerInfo(final ArcGisHostType hostType) {
        this.hostType = hostType;
    }

    /**
     * Whether the server can run server object extensions: only an on-premise ArcGIS server can;
     * a hosted (online) one cannot, nor can a server of unknown type.
     */
    public boolean supportsExtensions() {
        return hostType != null && hostType.isOnPremise();
    }

    @Override
    public String toString() {
        return "server info (host type: " + hostType + ")";
    }
}
