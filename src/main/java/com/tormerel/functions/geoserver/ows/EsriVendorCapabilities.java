/*
 * Reads vendor capabilities from the OWS Constraint elements of a capabilities document. Each
 * constraint's name attribute is matched to a capability identifier, and the text of its first
 * Value element is kept. supportsLatLon turns the stored axis-order constraint into a three-state
 * flag.
 */
package com.tormerel.functions.geoserver.ows;

import com.tormerel.core.util.xml.XmlNamespace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EsriVendorCapabilities extends AbstractVendorCapabilities<OWS_VENDOR_CAPABILITY_ESRI> {

    /**
     * Static, so it is already set when the base constructor calls parseValue.
     */
    private static final String owsNamespace = XmlNamespace.OWS.getHttpNamespace();

    private static final String CONSTRAINT_TAG = "Constraint";

    private static final String VALUE_TAG = "Value";

    private static final String NAME_ATTR = "name";

    EsriVendorCapabilities(final Element capabilities) {
        super(capabilities);
    }

    @Override
    protected Class<OWS_VENDOR_CAPABILITY_ESRI> getEnumClass() {
        return OWS_VENDOR_CAPABILITY_ESRI.class;
    }

    @Override
    public Boolean supportsLatLon() {
        // Null when the axis-order constraint was absent; otherwise true only for an exact match
        // with LATLON_VALUE, so 'longitude,latitude' gives false.
        String value = getValue(OWS_VENDOR_CAPABILITY_ESRI.IS_LATLON);
        if (value == null) {
            return null;
        } else {
            return OWS_VENDOR_CAPABILITY_ESRI.LATLON_VALUE.equals(value);
        }
    }

    @Override
    protected String parseValue(final Element capabilities, final String identifier) {
        // Searches all descendants in the OWS namespace, not only direct children.
        NodeList values = capabilities.getElementsByTagNameNS(owsNamespace, CONSTRAINT_TAG);
        if (values == null) {
            // No constraints present
        } else {
            // The first constraint whose name matches wins; later ones with the same name are not
            // looked at.
            for (int i = 0; i < values.getLength(); i++) {
                Node value = values.item(i);
                // A Constraint without a name attribute leaves name null; the exception that
                // follows is caught and logged by the base constructor, and that capability stays
                // unset.
                Node name = value.getAttributes().getNamedItem(NAME_ATTR);
                if (identifier.equals(name.getTextContent())) {
                    // The value is wrapped in its own VALUE_TAG element
                    NodeList v = ((Element) value).getElementsByTagNameNS(owsNamespace, VALUE_TAG);
                    // A matching constraint with no Value element also throws here, with the same
                    // outcome.
                    return v.item(0).getTextContent();
                }
            }
        }
        return null;
    }

}
