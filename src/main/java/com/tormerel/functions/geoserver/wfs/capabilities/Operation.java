package com.tormerel.functions.geoserver.wfs.capabilities;

/**
 * An operation a service offers, named as in its capabilities.
 */
public interface Operation {

    /**
     * @return the name of the operation
     */
    OperationName getName();
}
