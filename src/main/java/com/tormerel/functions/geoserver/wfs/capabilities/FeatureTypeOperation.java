package com.tormerel.functions.geoserver.wfs.capabilities;

/**
 * An operation a WFS offers on its feature types (e.g. Insert or Query), named as in its
 * capabilities.
 */
public interface FeatureTypeOperation {

    /**
     * @return the name of the operation as the capabilities document writes it
     */
    String value();
}
