/*
 * Extends the centered polygon contract with closedness, an optional point collection and a list
 * of display profiles. It also adds two static helpers that split a list of shapes by isClosed.
 */
package com.tormerel.functions.a.options;

import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.Center;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface Shape2 extends CenteredPolygon {

    Optional<IPointColl> findPointColl();

    boolean isClosed();

    void addFeature(DisplayProfile profile);

    boolean hasFeature(String featureIdentifier);

    List<DisplayProfile> getFeatures();

    /**
     * Returns a new list of the open shapes in their input order. The input list is not modified,
     * and an empty input gives an empty list.
     */
    static List<Shape2> filterOpen(List<Shape2> shapes) {
        List<Shape2> result = new ArrayList<>();
        for (Shape2 shape : shapes) {
            if (!shape.isClosed()) {
                result.add(shape);
            }
        }
        return result;
    }

    static Optional<Shape2> findFirstClosed(List<Shape2> shapes) {
        for (Shape2 shape : shapes) {
            if (shape.isClosed()) {
                return Optional.of(shape);
            }
        }
        return Optional.empty();
    }

    /**
     * The extent the shape covers as a center with scale and rotation; same as {@link #getCenter2()}.
     */
    default Center getExtent() {
        return getCenter2();
    }
}
