package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;

import java.util.Optional;

/**
 * Authority tied to a portal cache that may also supply a token without credentials.
 */
public interface TokenHolderAuthority<T extends BaseCredentials> extends TokenAuthority<PortalCache, T>, PortalAccessor {

    Optional<IToken> getDefaultToken();

    /**
    * The name of the token service the authority asks; by default its system URL.
    */
    default String getServiceName() {
        return requireSystemUrl();
    }

}
