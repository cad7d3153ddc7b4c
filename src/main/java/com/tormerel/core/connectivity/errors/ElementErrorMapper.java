/*
 * Builds an AnyElement tree for an error code: a STATUS element whose level attribute is the
 * code's level, wrapping a description element with the code key as attribute and one parameter
 * element per argument. map is the ErrorMapper entry point and hands off to toElement, which calls
 * the static helpers from the top down.
 */
package com.tormerel.core.connectivity.errors;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.i18n.ResourceLookup;

/** Mapper to the {@link AnyElement} wrapper. */
class ElementErrorMapper implements ErrorMapper {

    public AnyElement toElement(ErrorCode key, Object[] parameters) {
        final AnyElement statusElement = new AnyElement("STATUS");
        statusElement.appendChild(describe(key, parameters));
        statusElement.setAttribute("level", key.getLevel().toString());
        return statusElement;
    }

    private static AnyElement describe(ErrorCode key, Object[] parameters) {
        final AnyElement description = new AnyElement("description");
        description.setAttribute("code", key.getKey());
        // Parameters must not be null. An empty array leaves description without children, and
        // {"x", 5} yields two parameter elements with the texts "x" and "5", in that order.
        for (Object parameter : parameters) {
            description.appendChild(parameterElement(parameter));
        }
        return description;
    }

    private static AnyElement parameterElement(Object parameter) {
        final AnyElement parameterElement = new AnyElement("parameter");
        parameterElement.appendChild(valueElement(parameter));
        return parameterElement;
    }

    private static AnyElement valueElement(Object value) {
        final AnyElement valueElement = new AnyElement("");
        valueElement.setTextContent(stringify(value));
        return valueElement;
    }

    private static String stringify(Object value) {
        if (value instanceof RESOURCE_BUNDLE) {
            // resource bundle entries are sent as resolved text
            return ResourceLookup.getDefaultValue((RESOURCE_BUNDLE) value);
        }
        // A null value fails the instanceof test and becomes the text "null".
        return String.valueOf(value);
    }

    @Override
    public Object map(ErrorCode key, Object[] parameters) {
        return toElement(key, parameters);
    }
}
