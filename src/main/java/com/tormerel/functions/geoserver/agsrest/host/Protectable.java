package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.util.version.VersionNumberMisc;

/**
 * A host whose services a request guard (SOI) may protect.
 */
public interface Protectable {

    /**
     * Records that the host runs the request guard of the given version: the host becomes (or
     * stays) an SOE gateway host, which keeps the guard version.
     *
     * @return the SOE gateway host
     */
    SoeGatewayHost wrapAsSoeGateway(VersionNumberMisc guardVersion);

    /**
     * The host as something a request guard may protect.
     */
    static Protectable create(final RestHost host) {
        return guardVersion -> {
            final SoeGatewayHost gateway = HostUtils.asSoeGateway(host);
            gateway.mergeSoiRequestGuardVersion(guardVersion);
            return gateway;
        };
    }
}
