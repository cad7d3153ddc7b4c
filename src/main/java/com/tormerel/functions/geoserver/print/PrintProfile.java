package com.tormerel.functions.geoserver.print;

import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import java.util.List;

/**
 * A print layout (page) as a print section of print fields: its label, scale, resolution and
 * format, its dynamic elements and whether it has an overview map.
 */
public interface PrintProfile extends PrintSection<PrintField> {

    /**
     * The field with the given text, as {@link #findElement(String)}.
     */
    default PrintField findField(final String fieldId) {
        return findElement(fieldId);
    }

    /**
     * All fields of the layout; its elements unless the implementation adds others.
     */
    default List<? extends PrintField> getAllFields() {
        return getElements();
    }

    /**
     * Whether the layout is printed transparent; layouts are opaque unless they say otherwise.
     */
    default boolean isTransparent() {
        return false;
    }

    String getLabel();

    ICoordinate<Integer> getCorner(IResolution iResolution);

    String getName();

    String getFormat();

    Double getScale();

    boolean isEnabled();

    boolean isAnimated();

    IResolution getResolution();

    boolean hasOverviewMap();

    List<? extends com.tormerel.functions.impl.output.print.field.PrintField> getDynamicElements();
}
