package com.tormerel.functions.geoserver.agsrest.admin;

import com.tormerel.functions.geoserver.agsrest.instances.InstanceRange;

import java.util.Optional;

/**
 * The administration endpoint of an ArcGIS server.
 */
public interface AdminClient {

    /**
     * The instances per node of the service of the given name and server type (e.g. MapServer);
     * empty when the server has no such service.
     */
    Optional<InstanceRange> findService(String serviceName, String serverType);
}
