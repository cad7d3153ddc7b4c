/*
 * Both lookups go through the same path: they build a HostAdminClient for the host and probe it
 * with checkReachable. The client is returned, cast to the interface that was asked for, only if
 * the probe threw no runtime exception. A failed probe is logged as a warning and turns into an
 * empty result, so callers only ever see an Optional.
 */
package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.SoeGatewayHost;

import java.util.Optional;

/**
 * Finds the administrator directory of the ArcGIS server of a host (server URL + "/admin"); the
 * client is handed out only once the directory answered.
 */
public class AdminDirectoryProvider implements AdminDirectoryLookup {

    @Override
    public Optional<AdminDirectoryClient> findAdminClient(final SoeGatewayHost soeGatewayHost) {
        return reach(soeGatewayHost).map(AdminDirectoryClient.class::cast);
    }

    @Override
    public Optional<AdminClient> findMachine(final RestHost host) {
        return reach(host).map(AdminClient.class::cast);
    }

    /**
     * A null host gives an empty result without logging. A new client is made on every call and
     * nothing is cached, so each lookup probes the server again.
     */
    private static Optional<HostAdminClient> reach(final RestHost host) {
        if (host == null) {
            return Optional.empty();
        }
        final HostAdminClient client = new HostAdminClient(host);
        try {
            client.checkReachable();
            return Optional.of(client);
        } catch (RuntimeException e) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "the administrator directory of the host (" + host.getUrl() + ") cannot be reached", e);
            return Optional.empty();
        }
    }
}
