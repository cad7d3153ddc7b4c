package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;

import java.util.List;

/**
 * Auth data of a host: its token authorities and host type.
 */
public interface HostAuthInfo {
    /**
     * @return list of token authorities for this host
     */
    public List<TokenAuthority> getTokenTypes();

    /**
     * Get the type of the host.
     *
     * @category server
     * @return the host type
     */
    public ArcGisHostType getAuthType();
}
