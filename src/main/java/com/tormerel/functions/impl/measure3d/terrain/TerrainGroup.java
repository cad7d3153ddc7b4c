/*
 * Holds one layer group's share of a terrain profile: the group configuration, DTM and DSM
 * statistics, and three partitions of profile points into runs. TerrainProfile fills the runs when
 * it attaches values: runs with DTM values, runs without them (which the next group then
 * examines), and runs with DSM values inside the DTM runs. TerrainProfile also sets the min and
 * max of the statistics. computeStats then derives one LayerStatistics per DTM run.
 */
package com.tormerel.functions.impl.measure3d.terrain;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.terrain.measure.TerrainLayerGroup;
import com.tormerel.functions.impl.terrain.measure.TerrainModelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TerrainGroup {
    private final TerrainProfile profile;
    protected final TerrainLayerGroup group;
    private LayerStatistics dtmStats = new LayerStatistics();
    private LayerStatistics dsmStats = new LayerStatistics();
    /**
     * Null until computeStats runs; after that it holds one entry per DTM run, in the same order.
     */
    private List<LayerStatistics> groupStats;
    protected final List<List<MeasurePoint>> dtmSegments = new ArrayList<>();
    // runs of points without a DTM value in this group
    protected final List<List<MeasurePoint>> segments = new ArrayList<>();
    protected final List<List<MeasurePoint>> dsmSegments = new ArrayList<>();
    /**
     * Set by TerrainProfile.attachDsm once DSM values have been written for this group.
     */
    protected boolean hasDsm;

    public TerrainGroup(TerrainProfile profile, TerrainLayerGroup group) {
        super();
        this.profile = profile;
        this.group = group;
    }

    public List<LayerStatistics> getGroupStats() {
        return groupStats;
    }

    public LayerStatistics getDtmStats() {
        return dtmStats;
    }

    public LayerStatistics getDsmStats() {
        return dsmStats;
    }

    LayerStatistics statsFor(TerrainModelType type) {
        switch (type) {
        case DTM:
            return dtmStats;
        case DSM:
            return dsmStats;
        default:
            throw ThrowableUtil.create("Unsupported ETerrainLayerType: " + type.name());
        }
    }

    List<List<MeasurePoint>> segmentsFor(TerrainModelType type) {
        switch (type) {
        case DTM:
            return dtmSegments;
        case DSM:
            return dsmSegments;
        default:
            throw ThrowableUtil.create("Unsupported ETerrainLayerType: " + type.name());
        }
    }
    
    /**
     * Rebuilds the list from scratch on each call. groupIndex must be the number under which this
     * group's values were written to the points; otherwise every lookup comes back empty and each
     * run gets blank statistics.
     */
    public void computeStats(int groupIndex) {
        this.groupStats = new ArrayList<>();
        for (List<MeasurePoint> groupSegments : this.dtmSegments) {
            LayerStatistics segmentStat = computeSegmentStats(groupIndex, groupSegments);
            this.groupStats.add(segmentStat);
        }
    }

    private LayerStatistics computeSegmentStats(int groupIndex, List<MeasurePoint> segment) {
        LayerStatistics stats = new LayerStatistics();
        // Steps over consecutive pairs, so a one-point run yields no step; d is the horizontal
        // gap, e.g. points at 100 and 104 give 4.
        for (int i = 0; i < segment.size() - 1; i++) {
            MeasurePoint p1 = segment.get(i);
            MeasurePoint p2 = segment.get(i + 1);
            double d = p2.getDistance() - p1.getDistance();
            Optional<Double> z1 = p1.getValue(groupIndex, TerrainModelType.DTM);
            Optional<Double> z2 = p2.getValue(groupIndex, TerrainModelType.DTM);
            
            // A step is skipped when either end lacks a DTM value for this group.
            if (z1.isPresent() && z2.isPresent()) {                
                stats.accumulate(z1.get(), z2.get(), d);
            }
        }
        return stats;
    }

    /**
     * TerrainProfile.attachDsm swaps in a fresh instance here before setting its min and max.
     */
    public void setDsmStats(LayerStatistics dsmStats) {
        this.dsmStats = dsmStats;
    }
}
