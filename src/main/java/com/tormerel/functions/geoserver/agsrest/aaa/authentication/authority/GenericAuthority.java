package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

/**
 * Authority whose holder is a RestHost.
 */
public interface GenericAuthority<T extends BaseCredentials> extends TokenAuthority<RestHost, T> {

}
