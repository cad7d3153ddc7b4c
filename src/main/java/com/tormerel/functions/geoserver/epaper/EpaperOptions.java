package com.tormerel.functions.geoserver.epaper;

import com.tormerel.functions.geoserver.export.ElementTypeMapping;

/**
 * EpaperOptions.
 */
public interface EpaperOptions {

    String getName();
    String getText();
    String renderFor(Object object);
    /**
     * The element type of the option; an option gives it either here or as {@link #getType()},
     * each answers with the other.
     */
    default ElementTypeMapping getTypeMapping() {
        return getType();
    }

    default ElementTypeMapping getType() {
        return getTypeMapping();
    }
    int getOrder();
}
