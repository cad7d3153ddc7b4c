/*
 * Reads vendor-specific capability values out of an OWS capabilities element, one for each
 * constant of a capability enum that the subclass names, and keeps only the values found.
 * Subclasses supply the enum class and the parsing of one value. Their flag methods then read the
 * stored strings through getValue.
 */
package com.tormerel.functions.geoserver.ows;

import com.tormerel.core.util.ThrowableUtil;

import java.util.HashMap;

import org.w3c.dom.Element;

public abstract class AbstractVendorCapabilities<T extends OwsVendorCapability<?>> implements VendorCapabilityFlags {

    /**
     * Only capabilities whose parsed value was non-null appear here, trimmed.
     */
    private final HashMap<T, String> values;

    protected abstract Class<T> getEnumClass();

    protected abstract String parseValue(Element capabilities, String identifier);

    /**
     * getEnumClass and parseValue are called before any subclass constructor body or instance
     * initializer runs, so overrides may rely only on static state and their parameters.
     */
    protected AbstractVendorCapabilities(final Element capabilities) {
        values = new HashMap<T, String>();
        // An enum with no constants leaves the map empty.
        for (OwsVendorCapability e : getEnumClass().getEnumConstants()) {
            String identifier = e.value();
            try {
                String value = parseValue(capabilities, identifier);
                if (value == null) {
                    // Don't remember, as will make us believe this was set.
                } else {
                    // Whitespace is trimmed, so a parsed ' latitude,longitude ' is stored as
                    // 'latitude,longitude'.
                    value = value.trim();
                    T typedE = (T) e;
                    values.put(typedE, value);
                }
            } catch (Throwable ex) {
                // A failure while parsing one capability is logged and skipped; the remaining
                // constants are still parsed.
                ThrowableUtil.wrap("Ignore the " + identifier + " vendor capability", ex).log();
            }
        }
    }

    /**
     * True when no capability was found; the factory uses this to choose a vendor reader.
     */
    protected boolean isEmpty() {
        return values.isEmpty();
    }

    protected final String getValue(final T vendorCapability) {
        return values.get(vendorCapability);
    }

}
