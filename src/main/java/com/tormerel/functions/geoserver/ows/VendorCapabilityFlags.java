package com.tormerel.functions.geoserver.ows;

/**
 * Vendor-specific capabilities of an OGC service.
 */
public interface VendorCapabilityFlags {

    /**
     * @return Whether the service declares latitude/longitude axis order, or
     *         {@code null} if this is unknown.
     */
    Boolean supportsLatLon();

}
