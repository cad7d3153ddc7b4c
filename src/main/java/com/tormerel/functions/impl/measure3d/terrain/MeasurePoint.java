/*
 * Holds one sample of the profile: its map coordinate, its cumulative distance from the profile
 * start and, per layer group number, an optional DTM elevation and an optional DSM elevation.
 * TerrainProfile creates the points and writes each group's values through setValue. Readers get
 * an empty Optional for groups that were never written.
 */
package com.tormerel.functions.impl.measure3d.terrain;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.terrain.measure.TerrainModelType;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class MeasurePoint {
    private final TerrainProfile profile;
    private final ICoordinate<Double> coordinate;
    private final double distance;
    /**
     * Keyed by group number; an entry holds an empty Optional where the group's service gave no
     * complete Z value for this point.
     */
    private final Map<Integer, Optional<Double>> dtmValues = new HashMap<>();
    private final Map<Integer, Optional<Double>> dsmValues = new HashMap<>();

    MeasurePoint(TerrainProfile profile, ICoordinate<Double> coordinate, double distance) {
        super();
        this.profile = profile;
        this.coordinate = coordinate;
        this.distance = distance;
    }

    void setValue(int groupNumber, Optional<Double> values, TerrainModelType type) {
        this.valuesFor(type).put(groupNumber, values);
    }

    private Map<Integer, Optional<Double>> valuesFor(TerrainModelType modelType) {
        switch (modelType) {
        case DTM:
            return this.dtmValues;
        case DSM:
            return this.dsmValues;
        default:
            throw ThrowableUtil.create("Unsupported ETerrainLayerType: " + modelType.name());
        }
    }

    public Optional<Double> getValue(int groupNumber, TerrainModelType type) {
        // getOrDefault turns a group that was never written into an empty Optional instead of
        // null.
        return this.valuesFor(type).getOrDefault(groupNumber, Optional.empty());
    }

    public ICoordinate<Double> getCoordinate() {
        return this.coordinate;
    }

    public double getDistance() {
        return this.distance;
    }

    /**
     * Walks groups 0 to the profile's last attached index in order, so an earlier group's value
     * wins; before any group is attached the loop does not run. Expects a DTM entry for every
     * index in that range, which attachDtm writes for every point.
     */
    public Optional<Double> getFirstDtmValue() {
        for (int i = 0 ; i <= this.profile.getLastIndex(); i++) {
            if (this.dtmValues.get(i).isPresent()) {
                return this.dtmValues.get(i);
            }
        }
        return Optional.empty();
    }
}
