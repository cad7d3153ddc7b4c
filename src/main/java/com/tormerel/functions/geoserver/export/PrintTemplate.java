package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.geoserver.print.PrintLayoutFlags;
import com.tormerel.functions.geoserver.print.PrintSeriesFlags;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.impl.print.field.PrintField;

/**
 * A template combines layout and series flags and a series source with a section made of print
 * fields.
 */
public interface PrintTemplate extends PrintLayoutFlags, PrintSeriesSource, PrintSeriesFlags, PrintSection<PrintField> {

    /**
     * The title of the template, as its text {@link #getText()}.
     */
    default String getTitle() {
        return getText();
    }

    /**
     * Whether the template prints more than one page, i.e. is not a single page layout.
     */
    default boolean isMultipage() {
        return !isSingle();
    }

    /**
     * Whether the template can print an index (series) along a geometry: it has an index
     * configuration.
     */
    default boolean supportsIndexByGeometry() {
        return getIndex() != null;
    }
}
