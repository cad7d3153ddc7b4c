package com.tormerel.functions.geoserver.ogc;

/**
 * The CRS a bounding box of a capabilities document is given in (SRS or CRS attribute).
 */
public class CrsIdentifier extends EpsgSpatialReference {

    public CrsIdentifier(String srString) {
        super(srString);
    }
}
