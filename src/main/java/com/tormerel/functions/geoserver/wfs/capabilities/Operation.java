package com.tormerel.functions.geoserver.wfs.capabilities;

/**
 * Operation.
 */
public interface Operation {

    String getName();
}
