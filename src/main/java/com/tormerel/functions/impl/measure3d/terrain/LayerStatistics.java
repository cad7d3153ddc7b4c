/*
 * Collects summary values for one terrain layer along a profile. accumulate takes one step at a
 * time, given the elevations at both ends and the horizontal distance, and adds to the slope
 * extremes, rise, fall, 3D length and distance-weighted elevation sum. The minimum and maximum
 * elevation are not computed here but set from outside through the setters.
 */
package com.tormerel.functions.impl.measure3d.terrain;

import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class LayerStatistics {
    private Double minDistance;
    private Double maxDistance;
    private double minValue;
    private double maxValue;
    /**
     * Start at opposite ends of the slope range so that the first accumulated angle replaces both.
     */
    protected IAngle minAngle = Angles.fromDegreeValue(90);
    protected IAngle maxAngle = Angles.fromDegreeValue(-90);
    protected double rise;
    protected double fall;
    private double length;
    private double weightedSum;

    LayerStatistics() {};

    public double getLength() {
        return length;
    }

    public double getWeightedSum() {
        return this.weightedSum;
    }

    /**
     * Example: elevations 10 and 13 over distance 4 give an angle of atan2(3, 4), about 36.87
     * degrees, and add 3 to rise, 4 × 11.5 = 46 to the weighted sum and 5 to length.
     */
    void accumulate(double elevation1, double elevation2, double distance) {
        // Keeps only the first non-NaN start elevation, while the check below overwrites
        // maxDistance on every call with a known end elevation, so together they hold the first
        // and last known elevations that getElevationRange subtracts.
        if (this.minDistance == null && !Double.isNaN(elevation1)) {
            this.minDistance = elevation1;
        }
        if (!Double.isNaN(elevation2)) {
            this.maxDistance = elevation2;
        }
        double deltaElevation = elevation2 - elevation1;
        if (!Double.isNaN(deltaElevation)) {
            IAngle currentAngle = Angles.fromRadianValue(Math.atan2(deltaElevation, distance));
            this.minAngle = Angles.min(currentAngle, this.minAngle);
            this.maxAngle = Angles.max(currentAngle, this.maxAngle);
            if (deltaElevation > 0) {
                this.rise += deltaElevation;
            } else if (deltaElevation < 0) {
                // Subtracting a negative delta keeps fall a positive total.
                this.fall -= deltaElevation;
            }
        }

        double elevationAtMidDistance = (elevation1 + elevation2) / 2;
        if (!Double.isNaN(elevationAtMidDistance)) {
            this.weightedSum += (distance * elevationAtMidDistance);
        }

        double d = Math.sqrt(deltaElevation * deltaElevation + distance * distance);
        this.length += d;
    }

    public double getMinValue() {
        return this.minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMaxValue() {
        return this.maxValue;
    }

    public IAngle getMinAngle() {
        return this.minAngle;
    }

    public IAngle getMaxAngle() {
        return this.maxAngle;
    }

    public double getRise() {
        return this.rise;
    }

    public double getFall() {
        return this.fall;
    }

    public double getElevationRange() {
        return this.maxDistance - minDistance;
    }

    /** Same as {@link #getMinValue()}. */
    public double getMin() {
        return getMinValue();
    }

    /** Same as {@link #getMaxValue()}. */
    public double getMax() {
        return getMaxValue();
    }
}
