/*
 * Capability enum for EsriVendorCapabilities, each constant carrying the OWS constraint name to
 * look up.
 */
package com.tormerel.functions.geoserver.ows;

public enum OWS_VENDOR_CAPABILITY_ESRI implements OwsVendorCapability<OWS_VENDOR_CAPABILITY_ESRI> {

    /**
     * Its value is matched against the name attribute of an OWS Constraint element.
     */
    IS_LATLON("serviceAxisOrderForSwappableSRS");

    /**
     * Compared exactly with the trimmed constraint value in supportsLatLon.
     */
    static final String LATLON_VALUE = "latitude,longitude";

    private String value;

    private OWS_VENDOR_CAPABILITY_ESRI(final String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }

}
