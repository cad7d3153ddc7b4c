package com.tormerel.functions.geoserver.ogc;

/**
 * The supported CRS of a WMTS tile matrix set; read like every other OGC CRS name.
 */
public class OgcSpatialReference extends EpsgSpatialReference {

    public OgcSpatialReference(String srString) {
        super(srString);
    }
}
