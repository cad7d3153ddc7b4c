/*
 * Declares an identifiable print section with text, a caption, a corner at a resolution, and
 * elements.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.core.util.Identifiable;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;

import java.util.List;

public interface PrintSection<F extends PrintElement> extends Identifiable {

    /**
     * Calls equals on the section's identifier, so a null identifier throws.
     */
    default boolean isIdentifiedBy(final String id) {
        return getIdentifier().equals(id);
    }

    String getText();

    String getCaption();

    ICoordinate<Integer> getCorner(final IResolution inResolution);

    List<? extends F> getElements();

    F findElement(String elementId);

}
