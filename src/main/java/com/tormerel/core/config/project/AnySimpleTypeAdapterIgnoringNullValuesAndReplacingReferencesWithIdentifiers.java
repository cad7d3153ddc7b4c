/*
 * Extends the plain adapter for writing XML: a null reference returns null instead of the text
 * "null" that String.valueOf gives, and a ConfigParameter is written as its identifier.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ConfigParameter;

public class AnySimpleTypeAdapterIgnoringNullValuesAndReplacingReferencesWithIdentifiers extends AnySimpleTypeAdapter {
    @Override
    public Object unmarshal(String s) {
        return String.valueOf(s);
    }

    @Override
    public String marshal(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof ConfigParameter) {
            return identifierOf(o);
        } else {
            return String.valueOf(o);
        }
    }

    private static String identifierOf(Object o) {
        return ((ConfigParameter) o).getIdentifier();
    }
}
