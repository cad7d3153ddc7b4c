package com.tormerel.functions.geoserver.wfs.capabilities;

/**
 * The name of an operation a service offers, as its capabilities give it (e.g. GetFeature).
 */
public interface OperationName {

    /**
     * @return the name of the operation as the capabilities document writes it
     */
    String value();
}
