/*
 * Immutable DisplayProfile holding parameters copied from a shape when it is built, plus a newly
 * generated identifier. Compatibility compares scale and DPI ratios against a symmetric band, and
 * compares rotations within a one-degree tolerance that wraps at 360.
 */
package com.tormerel.core.util.markup;

import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.util.StringUtil;

import java.util.Locale;

class DisplayProfileImpl implements DisplayProfile {
    private static final double MIN_RATIO = 0.9D;
    /**
     * The upper bound is the reciprocal of the lower one, so a/b is inside the band exactly when
     * b/a is: roughly 0.9 to 1.111.
     */
    private static final double MAX_RATIO = 1.0D / MIN_RATIO;
    private static final double ROTATION_TOLERANCE = 1.0D;
    private final MarkupType markupType;
    private final OutputFormat source;
    private final String identifier;
    private final double scale;
    private final IAngle rotation;
    private final IResolution resolution;
    private final ILengthUnit lengthUnit;

    DisplayProfileImpl(MarkupType markupType, OutputFormat source, double scale, IAngle rotation, IResolution resolution, ILengthUnit lengthUnit) {
        this.markupType = markupType;
        // Uppercased with a fixed locale so the result does not depend on the casing rules of the
        // default locale.
        this.identifier = StringUtil.createUID().toUpperCase(Locale.ENGLISH);
        this.scale = scale;
        // A null rotation is stored as zero so the rotation check always has a degree value to
        // read.
        this.rotation = rotation == null ? Angles.zero() : rotation;
        this.resolution = resolution;
        this.lengthUnit = lengthUnit;
        this.source = source;
    }

    public MarkupType getMarkupType() {
        return this.markupType;
    }

    @Override
    public OutputFormat getSource() {
        return source;
    }

    public boolean hasSameMarkupType(DisplayProfile other) {
        return this.getMarkupType() == other.getMarkupType();
    }

    public boolean hasCompatibleScale(DisplayProfile other) {
        // Example: scales 1000 and 1050 give a ratio of about 0.952, which is inside the band. A
        // zero scale on either side gives a ratio of zero, infinity or NaN, and each of these
        // fails.
        double ratio = this.getScale() / other.getScale();
        return ratio >= MIN_RATIO && ratio <= MAX_RATIO;
    }

    public boolean hasCompatibleRotation(DisplayProfile other) {
        double r1 = this.getRotation().getDegreeValue();
        double r2 = other.getRotation().getDegreeValue();
        double delta = Math.abs(r1 - r2);
        // The second term handles wrap-around: 359.5 and 0.3 degrees give a delta of 359.2, and
        // 360 minus that is 0.8, which is within tolerance.
        return delta <= ROTATION_TOLERANCE || 360.0D - delta <= ROTATION_TOLERANCE;
    }

    public boolean hasCompatibleResolution(DisplayProfile other) {
        double ratio = this.getResolution().getDpiValue() / other.getResolution().getDpiValue();
        return ratio >= MIN_RATIO && ratio <= MAX_RATIO;
    }

    @Override
    public boolean isCompatibleWith(DisplayProfile other) {
        return this.hasCompatibleScale(other) && this.hasCompatibleRotation(other) && this.hasCompatibleResolution(other);
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public double getScale() {
        return this.scale;
    }

    @Override
    public IAngle getRotation() {
        return this.rotation;
    }

    @Override
    public IResolution getResolution() {
        return this.resolution;
    }

    @Override
    public ILengthUnit getLengthUnit() {
        return this.lengthUnit;
    }
}
