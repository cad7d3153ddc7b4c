/*
 * Capability enum for DegreeVendorCapabilities; it declares no constants, so its constant array is
 * empty.
 */
package com.tormerel.functions.geoserver.ows;

public enum OWS_VENDOR_CAPABILITY_DEEGREE implements OwsVendorCapability<OWS_VENDOR_CAPABILITY_DEEGREE> {

    ;

    /**
     * The constraint name a reader looks up for this capability.
     */
    private String value;

    private OWS_VENDOR_CAPABILITY_DEEGREE(final String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }

}
