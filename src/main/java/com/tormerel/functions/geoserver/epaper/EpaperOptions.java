package com.tormerel.functions.geoserver.epaper;

import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.impl.output.OutputSpec;

/**
 * EpaperOptions.
 */
public interface EpaperOptions extends PrintElement {

    /**
     * The name the option is looked up by: its text (the id of the field), as {@link #getText()}.
     */
    default String getName() {
        return getText();
    }

    String getText();
    <D extends OutputSpec> String renderFor(D documentSpec);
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

    /**
     * The element type of the option as a print element, as {@link #getType()}.
     */
    @Override
    default ElementTypeMapping getElementType() {
        return getType();
    }
}
