/*
 * Vendor capability reader bound to OWS_VENDOR_CAPABILITY_DEEGREE, which declares no constants, so
 * nothing is parsed and every instance is empty.
 */
package com.tormerel.functions.geoserver.ows;

import org.w3c.dom.Element;

public class DegreeVendorCapabilities extends AbstractVendorCapabilities<OWS_VENDOR_CAPABILITY_DEEGREE> {

    protected DegreeVendorCapabilities(final Element capabilities) {
        super(capabilities);
    }

    @Override
    protected Class<OWS_VENDOR_CAPABILITY_DEEGREE> getEnumClass() {
        return OWS_VENDOR_CAPABILITY_DEEGREE.class;
    }

    @Override
    public Boolean supportsLatLon() {
        // Axis order is never known here, so callers always get null.
        return null;
    }

    @Override
    protected String parseValue(final Element capabilities, final String identifier) {
        // Never reached by the base constructor, since the enum has no constants.
        return null;
    }

}
