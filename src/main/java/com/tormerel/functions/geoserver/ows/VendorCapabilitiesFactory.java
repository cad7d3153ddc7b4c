/*
 * Chooses a vendor capability reader by trying each one on the same element and keeping the first
 * that found any value.
 */
package com.tormerel.functions.geoserver.ows;

import org.w3c.dom.Element;

public class VendorCapabilitiesFactory {

    /**
     * Esri is tried first; the second reader is always empty since its enum has no constants, so
     * null results whenever Esri finds nothing.
     */
    public static AbstractVendorCapabilities<?> createVendorCapabilities(final Element capabilities) {
        AbstractVendorCapabilities e = new EsriVendorCapabilities(capabilities);
        if (e.isEmpty() == false) {
            return e;
        }

        AbstractVendorCapabilities d = new DegreeVendorCapabilities(capabilities);
        if (d.isEmpty() == false) {
            return d;
        }

        return null;
    }

}
