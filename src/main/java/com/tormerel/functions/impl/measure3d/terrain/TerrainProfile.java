/*
 * Builds a distance-versus-elevation profile along a polyline and splits it into runs for drawing.
 * The constructor cuts the polyline into two-point segments, measures them with the measurement
 * service and keeps one MeasurePoint per vertex with its cumulative distance. Each layer group is
 * then attached by number: attachDtm stores terrain values, creates the group and splits the
 * points into runs with and without values, and a later attachDsm for the same number adds surface
 * values inside those terrain runs. Points a group leaves without terrain values become the input
 * of the next group, and per-group min/max statistics feed getBounds.
 */
package com.tormerel.functions.impl.measure3d.terrain;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.terrain.measure.TerrainLayerGroup;
import com.tormerel.functions.impl.terrain.measure.TerrainModelType;
import com.tormerel.functions.impl.results.QueryResult;
import com.tormerel.functions.impl.markup.style.area.StyleSymbol;
import com.tormerel.functions.impl.symbology.symbols.base.Symbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPolylineSegment;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class TerrainProfile implements QueryResult {
    private Measurement_Type_List measurementType;
    private ISpatialReference spatialReference;
    /**
     * Sum of the measured segment lengths, which is also the distance of the last point.
     */
    private double totalLength = 0;
    private final ArrayList<MeasurePoint> points = new ArrayList<>();
    /**
     * Keyed by group number; several loops read keys 0 to size-1, so groups are expected to be
     * attached with consecutive numbers from 0.
     */
    private final Map<Integer, TerrainGroup> groups = new HashMap<>();
    /**
     * Number of the most recently attached terrain group; -1 until attachDtm runs.
     */
    private int lastIndex;

    public TerrainProfile(IPointCollPolyline polyline, Measurement_Type_List measurementType) {
        List<IPointColl> segments = splitSegments(polyline);
        this.measurementType = measurementType;
        // Taken from the first segment, so the polyline needs at least one segment.
        this.spatialReference = segments.get(0).getSpatialReference();
        List<Double> dSavedSegmentLengths = MapServiceGroup.getInstance().getMeasurementService().computeLengths(segments, measurementType);
        addPoints(segments, dSavedSegmentLengths);
        this.lastIndex = -1;
    }

    public List<MeasurePoint> getPoints() {
        return this.points;
    }

    protected int getLastIndex() {
        return this.lastIndex;
    }

    public Map<Integer, TerrainGroup> getGroups() {
        return this.groups;
    }

    /**
     * True before any group is attached; afterwards true while the latest group still has points
     * without terrain values, which the next attachDtm would split further.
     */
    public boolean hasPendingGroups() {
        if (this.groups.isEmpty()) {
            return true;
        }
        return this.groups.get(this.lastIndex).segments.isEmpty() == false;
    }

    /**
     * Counts groups up to and including the first one that left no gap, since later groups have no
     * points to work on; e.g. gaps in group 0 and none in group 1 give 2.
     */
    public int countCompleteGroups() {
        for (int index = 0; index < this.groups.size(); index++) {
            if (this.groups.get(index).segments.isEmpty()) {
                return index + 1;
            }
        }
        return this.groups.size();
    }

    /**
     * Of the complete groups, keeps those whose terrain split yielded at least one run with
     * values.
     */
    public List<Integer> getDtmGroupIndices() {
        List<Integer> indices = new ArrayList<>();
        for (int index = 0; index < countCompleteGroups(); index++) {
            if (!this.groups.get(index).segmentsFor(TerrainModelType.DTM).isEmpty()) {
                indices.add(index);
            }
        }
        return indices;
    }

    private void addPoints(List<IPointColl> segments, List<Double> dSavedSegmentLengths) {
        if (segments == null) {
            return;
        }
        if (segments.size() != dSavedSegmentLengths.size()) {

        }

        // Distances are cumulative, one point per vertex: segment lengths 3 and 4 give points at
        // 0, 3 and 7.
        this.points.add(new MeasurePoint(this, segments.get(0).getFirstNode(), this.totalLength));
        for (int i = 0; i < segments.size(); i++) {
            this.totalLength += dSavedSegmentLengths.get(i);
            this.points.add(new MeasurePoint(this, segments.get(i).getLastNode(), this.totalLength));
        }
    }

    // splits the points (or the previous group's gaps) into runs with and without DTM values
    private void splitDtmGroup(int index) {
        List<List<MeasurePoint>> segmentList = new ArrayList<>();
        // Group 0 splits the whole point list; each later group only splits the gap runs left by
        // the group before it.
        if (index == 0) {
            segmentList.add(this.points);
        } else {
            segmentList = this.groups.get(index - 1).segments;
        }
        for (List<MeasurePoint> groupSegments : segmentList) {
            List<MeasurePoint> segment = null;
            boolean first = true;
            boolean hasValue = false;
            for (MeasurePoint dPoint : groupSegments) {
                if (first) {
                    // Starting with the opposite of the first point's state forces the first point
                    // to open a new run.
                    hasValue = !dPoint.getValue(index, TerrainModelType.DTM).isPresent();
                    first = false;
                }
                boolean currentHasValue = dPoint.getValue(index, TerrainModelType.DTM).isPresent();
                // A change of state starts a new run: points with a value go to the group's
                // terrain runs, points without go to its gap runs. Example: presence yes, yes, no,
                // yes gives terrain runs [p0, p1] and [p3] and the gap run [p2].
                if (currentHasValue != hasValue) {
                    segment = new ArrayList<>();
                    if (currentHasValue) {
                        this.groups.get(index).dtmSegments.add(segment);
                    } else {
                        this.groups.get(index).segments.add(segment);
                    }
                }
                segment.add(dPoint);
                hasValue = currentHasValue;
            }
        }
    }
    
    private void splitDsmGroup(int index) {
        // Works only inside the group's terrain runs, so surface values at points outside them
        // never end up in the surface runs.
        for (List<MeasurePoint> groupSegments : this.groups.get(index).dtmSegments) {
            List<MeasurePoint> segment = null;
            boolean first = true;
            boolean hasValue = false;
            for (MeasurePoint dPoint : groupSegments) {
                if (first) {
                    hasValue = !dPoint.getValue(index, TerrainModelType.DSM).isPresent();
                    first = false;
                }
                boolean currentHasValue = dPoint.getValue(index, TerrainModelType.DSM).isPresent();
                // Runs without a surface value get a list that is not stored anywhere, so those
                // points are left out of the surface runs.
                if (currentHasValue != hasValue) {
                    segment = new ArrayList<>();
                    if (currentHasValue) {
                        this.groups.get(index).dsmSegments.add(segment);
                    }
                }
                segment.add(dPoint);
                hasValue = currentHasValue;
            }
        }
    }

    /**
     * Expects attachDtm for the same number first, since the group is read from the map; values
     * are applied before splitting because the split reads them.
     */
    public void attachDsm(int groupNumber, IPointCollPolyline polyline) {
        this.applyValues(polyline, groupNumber, TerrainModelType.DSM);
        this.groups.get(groupNumber).setDsmStats(new LayerStatistics());
        this.groups.get(groupNumber).hasDsm = true;
        this.splitDsmGroup(groupNumber);
        this.updateStats(groupNumber, TerrainModelType.DSM);
    }

    /**
     * Replaces any group already stored under this number. The values must be applied and the
     * group put in the map before splitDtmGroup, which reads those values and adds runs to that
     * group.
     */
    public void attachDtm(int groupNumber, IPointCollPolyline polyline, TerrainLayerGroup group) {
        this.applyValues(polyline, groupNumber, TerrainModelType.DTM);
        this.groups.put(groupNumber, new TerrainGroup(this, group));
        this.lastIndex = groupNumber;
        this.splitDtmGroup(groupNumber);
        this.updateStats(groupNumber, TerrainModelType.DTM);
    }
    
    /**
     * x spans 0 to the total length; y spans the stored minima and maxima of every group's terrain
     * values and, where present, surface values. Example: terrain 100 to 150 and surface 95 to 170
     * give y = 95 with height 75.
     */
    public Rectangle2D.Double getBounds() {
        double minValue = 0;
        
        double maxX = this.getTotalLength();
        
        double minY = 1e300;
        double maxY = -1e300;
        for (TerrainGroup group : this.groups.values()) {
            minY = Math.min(minY, group.getDtmStats().getMinValue());
            maxY = Math.max(maxY, group.getDtmStats().getMaxValue());
            if (group.hasDsm) {
                minY = Math.min(minY, group.getDsmStats().getMinValue());
                maxY = Math.max(maxY, group.getDsmStats().getMaxValue());
            }
        }
        return new Rectangle2D.Double(minValue, minY, maxX - minValue, maxY - minY);
    }

    public List<List<ICoordinate<Double>>> getDtmCoordinates(int groupNumber) {
        return getCoordinates(groupNumber, TerrainModelType.DTM);
    }

    public Optional<List<List<ICoordinate<Double>>>> getDsmCoordinates(int groupNumber) {
        if (this.groups.get(groupNumber).hasDsm) {
            return Optional.of(getCoordinates(groupNumber, TerrainModelType.DSM));
        } else {
            return Optional.empty();
        }
    }

    public boolean hasDsm(int groupNumber) {
        return this.groups.get(groupNumber).hasDsm;
    }
    
    public List<List<ICoordinate<Double>>> getCoordinates(int groupNumber, TerrainModelType type) {
        List<List<ICoordinate<Double>>> segmentList = new ArrayList<>();
        // Each stored run becomes one list of (distance, elevation) coordinates carrying the
        // point's identifier; the get() relies on every point in the run having a value for this
        // type.
        for (List<MeasurePoint> groupSegments : this.groups.get(groupNumber).segmentsFor(type)) {
            List<ICoordinate<Double>> segment = new ArrayList<>();
            for (MeasurePoint dPoint : groupSegments) {
                segment.add(CoordinateBuilder.xy(dPoint.getDistance(), dPoint.getValue(groupNumber, type).get()).id(dPoint.getCoordinate().getIdentifier()).build());
            }
            segmentList.add(segment);
        }
        return segmentList;
    }

    private void applyValues(IPointCollPolyline polyline, int index, TerrainModelType type) {
        // Values are matched to points by position, so the counts must agree.
        if (this.points.size() != polyline.getPointCount()) {
            throw ThrowableUtil.create("3D Measuring: DataAdapter is inconsistent, numPoints on layer ("
                    + this.points.size() + ") does not match the number of points in the input geometry ("
                    + polyline.getPointCount() + ")");
        }
        for (int i = 0; i < polyline.getPointColl().size(); i++) {
            ICoordinate<?> point = (ICoordinate<?>) polyline.getPointColl().get(i);
            MeasurePoint dPoint = points.get(i);
            Optional<Double> value = Optional.empty();
            // Only a coordinate with complete Z values gives a value; any other status stores an
            // empty value, which the split methods treat as a gap.
            if (point.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES) {
                value = Optional.of((Double) point.getValue(EAxis.Z));
            }
            dPoint.setValue(index, value, type);
        }
    }

    public double getTotalLength() {
        return this.totalLength;
    }

    /**
     * Recomputes only the terrain min/max from the values currently stored on the points.
     */
    public void refreshDtm(int groupNumber) {
        this.updateStats(groupNumber, TerrainModelType.DTM);
    }

    /**
     * If no point has a value, the stored min stays 1e300 and the max -1e300.
     */
    private void updateStats(int groupNumber, TerrainModelType type) {
        double maxElevation = -1e300;
        double minElevation = 1e300;
        for (MeasurePoint point : this.points) {
            Optional<Double> value = point.getValue(groupNumber, type);
            if (value.isPresent()) {
                maxElevation = Math.max(maxElevation, value.get());
                minElevation = Math.min(minElevation, value.get());
            }
        }
        LayerStatistics stats = this.groups.get(groupNumber).statsFor(type);
        stats.setMaxValue(maxElevation);
        stats.setMinValue(minElevation);
    }

    public Symbol getPrimarySymbol(int groupNumber) {
        return this.groups.get(groupNumber).group.getSymbols().getPrimary();
    }

    public Symbol getSecondarySymbol(int groupNumber) {
        return this.groups.get(groupNumber).group.getSymbols().getSecondary();
    }

    public boolean hasDsmElevation(int groupNumber) {
        return this.groups.get(groupNumber).group.getDsmElevationLayer().isPresent();
    }

    public SimpleLineSymbol getTertiarySymbol(int groupNumber) {
        return this.groups.get(groupNumber).group.getSymbols().getTertiary();
    }

    /**
     * Falls back to a localized default name with a 1-based number, so group 0 is passed 1.
     */
    public String getGroupName(int index) {
        String label = this.groups.get(index).group.getDisplayName();
        if (StringUtils.isNotBlank(label)) {
            return label;
        }

        LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
        ELanguage languageId = languageResolver.getUserLanguage();
        return LocalizedMessages.getInstance().translate(languageId, "MEASURE3D.TERRAIN_LAYER_GROUP.DEFAULT_NAME", true, new Object[] {index + 1});
    }

    public Optional<MeasurePoint> getFirstPoint() {
        if (this.getPoints().isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(this.getPoints().get(0));
    }

    public Optional<MeasurePoint> getLastPoint() {
        if (this.getPoints().isEmpty()) {
            return Optional.empty();
        }
        return Optional.ofNullable(this.getPoints().get(this.getPoints().size() - 1));
    }

    /**
     * Turns each polyline segment into its own two-point polyline in the same spatial reference,
     * so lengths can be measured per segment.
     */
    private List<IPointColl> splitSegments(IPointCollPolyline polyline) {
        List<IPointColl> result = new ArrayList<>();
        Iterator<? extends IPolylineSegment> iterator = polyline.getSegmentIterator();
        while (iterator.hasNext()) {
            IPolylineSegment segment = iterator.next();
            result.add(PointCollPolyline.singlepart(Arrays.asList(segment.getStart(), segment.getEnd()), polyline.getSpatialReference()));
        }
        return result;
    }

    public Measurement_Type_List getMeasurementType() {
        return this.measurementType;
    }

    public ISpatialReference getSpatialReference() {
        return this.spatialReference;
    }

    /**
     * Attaches the terrain (DTM) values of a layer group; same as
     * {@link #attachDtm(int, IPointCollPolyline, TerrainLayerGroup)}.
     */
    public void addPolyline(int groupNumber, IPointCollPolyline polyline, TerrainLayerGroup group) {
        attachDtm(groupNumber, polyline, group);
    }

    /**
     * The terrain profile lines of a group; same as {@link #getDtmCoordinates(int)}.
     */
    public List<List<ICoordinate<Double>>> getPolylines(int groupNumber) {
        return getDtmCoordinates(groupNumber);
    }

    /**
     * Whether the group has surface (DSM) profile lines; same as {@link #hasDsm(int)}.
     */
    public boolean hasBackgroundPolylines(int groupNumber) {
        return hasDsm(groupNumber);
    }

    /**
     * The surface (DSM) profile lines of a group; same as {@link #getDsmCoordinates(int)}.
     */
    public Optional<List<List<ICoordinate<Double>>>> getBackgroundPolylines(int groupNumber) {
        return getDsmCoordinates(groupNumber);
    }

    /**
     * Whether the surface symbol of the group is drawn; same as {@link #hasDsm(int)}.
     */
    public boolean hasBackgroundSymbol(int groupNumber) {
        return hasDsm(groupNumber);
    }

    /**
     * The area symbol of the terrain profile of a group.
     */
    public StyleSymbol getSymbol(int groupNumber) {
        // Returns the same object as getPrimarySymbol, typed as a StyleSymbol.
        return this.groups.get(groupNumber).group.getSymbols().getPrimary();
    }

    /**
     * The area symbol of the surface profile of a group.
     */
    public StyleSymbol getBackgroundSymbol(int groupNumber) {
        // Returns the same object as getSecondarySymbol, typed as a StyleSymbol.
        return this.groups.get(groupNumber).group.getSymbols().getSecondary();
    }

    /**
     * The line symbol of the segment markers; same as {@link #getTertiarySymbol(int)}.
     */
    public SimpleLineSymbol getLineSymbol(int groupNumber) {
        return getTertiarySymbol(groupNumber);
    }

    /**
     * The indices of the complete groups with terrain values; same as {@link #getDtmGroupIndices()}.
     */
    public List<Integer> getGroupIds() {
        return getDtmGroupIndices();
    }

    /**
     * Same as {@link #getGroupName(int)}.
     */
    public String getTitle(int groupNumber) {
        return getGroupName(groupNumber);
    }

    /**
     * The alias (name) of a terrain layer group; same as {@link #getGroupName(int)}.
     */
    public String getGroupAlias(int index) {
        return getGroupName(index);
    }
}
