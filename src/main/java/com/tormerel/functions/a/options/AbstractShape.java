/*
 * Keeps the state shared by the shape variants. The frame geometry goes to the MapFrame superclass
 * through one of two constructors. A private list collects display profiles that callers add and
 * then query by identifier. Subclasses change only whether the shape is closed, which is false
 * here, or the point collection it reports, which is empty here.
 */
package com.tormerel.functions.a.options;

import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.core.util.markup.DisplayProfileFactory;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public abstract class AbstractShape extends MapFrame implements Shape2 {

    /**
     * Kept in insertion order, and duplicates are allowed because addFeature does not check for
     * them.
     */
    private final List<DisplayProfile> features = new ArrayList<>();

    protected AbstractShape(Center center, int width, int height, IResolution imageDpi, ILengthUnit displayUnit) {
        super(center, width, height, imageDpi, displayUnit);
    }

    protected AbstractShape(IPointColl pointColl, double bufferRadius, IResolution imageDpi, ILengthUnit displayUnit) {
        super(pointColl, bufferRadius, imageDpi, displayUnit);
    }

    @Override
    public Optional<IPointColl> findPointColl() {
        return Optional.empty();
    }

    @Override
    public void addFeature(DisplayProfile profile) {
        features.add(profile);
    }

    @Override
    public boolean hasFeature(String profileIdentifier) {
        return DisplayProfileFactory.findByIdentifier(profileIdentifier, features).isPresent();
    }

    @Override
    public List<DisplayProfile> getFeatures() {
        return Collections.unmodifiableList(features);
    }

    @Override
    public boolean isClosed() {
        return false;
    }

}
