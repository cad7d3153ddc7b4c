package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.functions.geoserver.agsrest.host.SoeGatewayHost;

/**
 * AdminDirectoryLookup.
 */
public interface AdminDirectoryLookup {

    Object findAdminClient(SoeGatewayHost soeGatewayHost);
}
