package com.tormerel.functions.geoserver.agsrest.host;

/**
 * A service that runs on an ArcGIS REST host and can name it (every
 * {@link com.tormerel.functions.geoserver.agsrest.PingableRestService} is one).
 */
public interface HostedService extends HostReference {
}
