package com.tormerel.functions.geoserver.wfs.v110;

/**
 * Wfs110Server.
 */
public interface Wfs110Server {
}
