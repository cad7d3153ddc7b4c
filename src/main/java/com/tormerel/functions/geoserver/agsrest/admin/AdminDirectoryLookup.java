package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.SoeGatewayHost;

import java.util.Optional;

/**
 * Finds the administration directory of an ArcGIS server host.
 */
public interface AdminDirectoryLookup {

    /**
     * The administration directory of the SOE gateway host; empty when it cannot be reached.
     */
    Optional<AdminDirectoryClient> findAdminClient(SoeGatewayHost soeGatewayHost);

    /**
     * The administration endpoint of the host's server; empty when it cannot be reached.
     */
    Optional<AdminClient> findMachine(RestHost host);
}
