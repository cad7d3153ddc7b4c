/*
 * Converts a polyline's dimension settings between a GUI shape (Type_Gui5_Shape) and a client
 * markup element (MARKUP_ELEMENT_Client), through the intermediate PolylineDimension. fromShape
 * and fromClient read either form into an instance that holds labels, markers, colours and two
 * display flags. applyToShape and writeToClient write an instance back out. The client form packs
 * all labels into one ';'-joined text and their scopes (vertex, segment, overall) into a second
 * one. fromClient therefore has to rebuild which slot is which from the scope string and the
 * polyline's point count.
 */
package com.tormerel.functions.impl.dimension.shape;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Marker_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Target_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Labels;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Markers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.functions.impl.markup.label.LabelScope;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Keeps the dimensioned polyline and two display flags here; labels, markers and colours are
 * passed up to AbstractDimension and read back through its getters.
 */
public class PolylineDimension extends AbstractDimension {

    private final IPointCollPolyline polyline;
    /**
     * When true, vertex coordinates are shown; written as Is_Vertex_Coords on the GUI shape and
     * Show_Vertices on the client element.
     */
    private final boolean showVertices;
    /**
     * When true, running subtotals are shown at vertices; written as Is_Vertex_Subtotals on the
     * GUI shape and Show_Subtotals on the client element.
     */
    private final boolean showSubtotals;

    /**
     * Private, so fromShape and fromClient are the only ways to build an instance. A null label
     * array means no labels of that kind.
     */
    private PolylineDimension(final IPointCollPolyline polyline,
                              final String overallLabel,
                              final String[] segmentLabels,
                              final String[] vertexLabels,
                              final DimensionMarkers markers,
                              final LabelPair labelPair,
                              final ArgbColor bgColor,
                              final ArgbColor borderColor,
                              final ArgbColor textColor,
                              final Double textSize,
                              final String textFont,
                              final boolean showVertices,
                              final boolean showSubtotals) {
        super(overallLabel, segmentLabels, vertexLabels, markers, labelPair, bgColor, borderColor, textColor, textSize, textFont);
        this.polyline = polyline;
        this.showVertices = showVertices;
        this.showSubtotals = showSubtotals;
    }

    @Override
    protected Iterator<ICoordinate<Double>> coordinates() {
        // Hands the superclass the polyline's points in polyline order, straight from the
        // polyline's own iterator.
        return polyline.getPointCollIterator();
    }

    @Override
    public void applyToShape(final Type_Gui5_Shape shape) {
        // Stays null until some label feature is present; each block below creates it on first
        // need, and its nullness picks the target type at the end.
        Type_Gui5_Shape_Labels labels = null;
        // ----------------------------------------------------------------
        // Segment labels
        final String[] segmentLabels = getSegmentLabels();
        if (segmentLabels != null && segmentLabels.length > 0) {
            labels = (labels != null ? labels : new Type_Gui5_Shape_Labels());
            labels.getSegment_Labels().addAll(Arrays.asList(segmentLabels));
        }
        // ----------------------------------------------------------------
        // Vertex labels
        final String[] vertexLabels = getVertexLabels();
        if (vertexLabels != null && vertexLabels.length > 0) {
            labels = (labels != null ? labels : new Type_Gui5_Shape_Labels());
            labels.getVertex_Labels().addAll(Arrays.asList(vertexLabels));
        }
        // ----------------------------------------------------------------
        // Overall label
        if (getOverallLabel() != null) {
            labels = (labels != null ? labels : new Type_Gui5_Shape_Labels());
            labels.setOverall_Label(getOverallLabel());
        }
        // ----------------------------------------------------------------
        // Subtotals
        if (showSubtotals) {
            labels = (labels != null ? labels : new Type_Gui5_Shape_Labels());
            labels.setIs_Vertex_Subtotals(true);
        }
        // ----------------------------------------------------------------
        // Vertex coords
        if (showVertices) {
            labels = (labels != null ? labels : new Type_Gui5_Shape_Labels());
            labels.setIs_Vertex_Coords(true);
        }
        // ----------------------------------------------------------------
        // Finish
        if (labels != null) {
            shape.setTarget(Enum_Gui5_Target_Type.MEASURE);
        } else {
            shape.setTarget(Enum_Gui5_Target_Type.MARKUP);
        }
        shape.setLabels(labels);
        // Markers are written whether or not any labels exist.
        shape.setMarkers(getMarkers().getMarkerStyle());
    }

    @Override
    public void writeToClient(final MARKUP_ELEMENT_Client destination) {

        // A LinkedHashSet keeps insertion order and drops repeats, giving e.g.
        // "vertex;segment;overall". fromClient relies on vertex coming first (startsWith) and
        // overall coming last (endsWith).
        final Set<String> labelScopes = new LinkedHashSet<>();
        final List<String> labelsList = new ArrayList<>();

        // ----------------------------------------------------------------
        // Vertex labels
        boolean hasLabels = false;
        boolean hasPartialLabels = false;
        final String[] vertexLabels = getVertexLabels();
        // Vertex labels go first, then segment labels, then the overall label, which is the slot
        // order fromClient splits by. With 3 points and all three kinds, the text holds 3 + 2 + 1
        // = 6 entries.
        if (vertexLabels != null && vertexLabels.length > 0) {
            labelScopes.add(LabelScope.VERTEX.toLowerCaseName());
            labelsList.addAll(Arrays.asList(vertexLabels));
            hasLabels = true;
        }
        // ----------------------------------------------------------------
        // Segment labels
        final String[] segmentLabels = getSegmentLabels();
        if (segmentLabels != null && segmentLabels.length > 0) {
            labelsList.addAll(Arrays.asList(segmentLabels));
            labelScopes.add(LabelScope.SEGMENT.toLowerCaseName());
            hasLabels = true;
            hasPartialLabels = true;
        }
        // ----------------------------------------------------------------
        // Overall label
        if (getOverallLabel() != null) {
            labelsList.add(getOverallLabel());
            labelScopes.add(LabelScope.OVERALL.toLowerCaseName());
            hasLabels = true;
        }
        // ----------------------------------------------------------------
        // Subtotals
        if (showSubtotals) {
            destination.setShow_Subtotals(true);
            hasLabels = true;
            // With subtotals but no explicit labels, the scope falls back to vertex so that
            // Dimension_Mode is not empty.
            if (labelScopes.isEmpty()) {
                labelScopes.add(LabelScope.VERTEX.toLowerCaseName());
            }
        }
        // ----------------------------------------------------------------
        // Vertex coords
        if (showVertices) {
            destination.setShow_Vertices(true);
            hasLabels = true;
            // Same fallback as for subtotals: vertex coordinates alone still yield a vertex scope.
            if (labelScopes.isEmpty()) {
                labelScopes.add(LabelScope.VERTEX.toLowerCaseName());
            }
        }
        // ----------------------------------------------------------------
        // Finish
        if (hasLabels) {
            // Superclass settings are written to the client only when at least one label feature
            // is on.
            applyToClient(destination);
        }

        // Marker_Symbol is set to ARROW's value only when markers exist; fromClient compares
        // against exactly this value to decide whether to rebuild markers.
        if (getMarkers().hasMarkers()) {
            destination.setMarker_Symbol(Enum_Gui5_Shape_Marker_Type.ARROW.value());
            destination.setMARKERS(getMarkers().getMarkerStyle());
        }
        destination.setShow_Dimension(hasLabels);
        destination.setShow_Dimension_Partial(hasPartialLabels);
        // Scopes and labels are each joined with ';', the same character fromClient splits
        // Text_Dimension on.
        destination.setDimension_Mode(StringUtil.concat(";", "", "", "", "", labelScopes.toArray()));
        destination.setText_Dimension(StringUtil.concat(";", "", "", "", "", labelsList.toArray()));
    }

    //////////////////////////////////////////////
    //// GUI5
    //////////////////////////////////////////////

    public static PolylineDimension fromShape(final IPointCollPolyline dimensionedPolyline, final Type_Gui5_Shape measure) {

        // Every local starts out absent (null or false), so any section missing from the shape
        // leaves the matching setting unset.
        boolean dimensionVertexCoords = false;
        boolean dimensionSubtotals = false;
        String dimensionOverallLabel = null;
        String[] dimensionSegmentLabels = null;
        String[] dimensionVertexLabels = null;
        ArgbColor markerColor = null;
        ArgbColor bgColor = null;
        ArgbColor textColor = null;
        Double fontSize = null;
        String fontFamily = null;
        LabelPair labelColors = null;

        // ----------------------------------------------------------------
        // Labels
        if (measure.getLabels() != null) {
            final Type_Gui5_Shape_Labels shapeLabels = measure.getLabels();
            // BooleanUtils.isTrue treats a null Boolean as false.
            dimensionVertexCoords = BooleanUtils.isTrue(shapeLabels.isIs_Vertex_Coords());
            dimensionSubtotals = BooleanUtils.isTrue(shapeLabels.isIs_Vertex_Subtotals());
            // vertex labels ----
            if (shapeLabels.getVertex_Labels() != null && !shapeLabels.getVertex_Labels().isEmpty()) {
                // Empty label lists stay null rather than becoming empty arrays, which matches
                // applyToShape writing only non-empty arrays.
                dimensionVertexLabels = shapeLabels.getVertex_Labels().toArray(new String[shapeLabels.getVertex_Labels().size()]);
            }
            // segment labels ---
            if (shapeLabels.getSegment_Labels() != null && !shapeLabels.getSegment_Labels().isEmpty()) {
                dimensionSegmentLabels = shapeLabels.getSegment_Labels().toArray(new String[shapeLabels.getSegment_Labels().size()]);
            }
            if (shapeLabels.getOverall_Label() != null) {
                dimensionOverallLabel = shapeLabels.getOverall_Label();
            }
        }
        // ----------------------------------------------------------------
        // Style
        if (measure.getStyle() != null) {
            final Type_Gui5_Shape_Style style = measure.getStyle();
            // dimension stroke ---
            final Type_Gui5_Shape_Stroke stroke = style.getStroke();
            if (stroke != null && stroke.getColor() != null) {
                // The stroke colour of the shape becomes the marker colour of the dimension.
                markerColor = ColorConverter.parse(stroke.getColor());
            }
            // background font ----
            final Type_Gui5_Shape_Font font = style.getFont();
            if (font != null) {
                // When a font is present, its size and family are dereferenced directly, so both
                // must be non-null.
                textColor = ColorConverter.parse(font.getColor());
                fontSize = font.getSize().doubleValue();
                fontFamily = font.getFamily().value();
                // A background is used only when it is both enabled and set; the same colour then
                // serves as label fill and label border.
                if (BooleanUtils.isTrue(font.isEnableBackground()) && font.getBackground() != null) {
                    bgColor = ColorConverter.parse(font.getBackground());
                    labelColors = new LabelPair(bgColor, bgColor);
                }
            }
        }
        // ----------------------------------------------------------------
        // Markers
        final DimensionMarkers markers = (measure.getMarkers() != null)
                ? new DimensionMarkers(markerColor, measure.getMarkers())
                : new DimensionMarkers(markerColor, new Type_Gui5_Shape_Markers());

        // ----------------------------------------------------------------
        // Finish

        // the background color is used as border color as well
        return new PolylineDimension(dimensionedPolyline,
                dimensionOverallLabel,
                dimensionSegmentLabels,
                dimensionVertexLabels,
                markers,
                labelColors,
                bgColor,
                bgColor,
                textColor,
                fontSize,
                fontFamily,
                dimensionVertexCoords,
                dimensionSubtotals);
    }

    /**
     * Arrows at both ends; fromClient uses this when the marker symbol is ARROW but the element
     * carries no explicit markers.
     */
    protected static Type_Gui5_Shape_Markers defaultMarkers() {
        final Type_Gui5_Shape_Markers markers = new Type_Gui5_Shape_Markers();
        markers.setStart(Enum_Gui5_Shape_Marker_Type.ARROW);
        markers.setEnd(Enum_Gui5_Shape_Marker_Type.ARROW);
        return markers;
    }

    //////////////////////////////////////////////
    //// CLIENT
    //////////////////////////////////////////////

    /**
     * Builds a polyline dimension from the dimension settings of a client markup element.
     */
    public static PolylineDimension fromClient(final IPointCollPolyline dimensionedPolyline, final MARKUP_ELEMENT_Client source) {

        // ----------------------------------------------------------------
        // Labels

        final String[] labels = ((source.getText_Dimension() != null) ? source.getText_Dimension().split(";") : new String[0]);
        // The point count n sets every expected label count below, e.g. 2n-1 for vertex plus
        // segment labels.
        final int pointCnt = dimensionedPolyline.getPointCount();

        ArgbColor bgColor = null;
        // The text colour is parsed as given, while the background and border colours are parsed
        // only when present.
        ArgbColor textColor = ColorConverter.parse(source.getMeasure_Text_Color());
        final Double textSize = source.getMeasure_Text_Font_Size();
        final String textFont = source.getMeasure_Text_Font_Type();
        if (source.getMeasure_Bg_Color() != null) {
            bgColor = ColorConverter.parse(source.getMeasure_Bg_Color());
        }
        ArgbColor borderColor = null;
        if (source.getMeasure_Border_Color() != null) {
            borderColor = ColorConverter.parse(source.getMeasure_Border_Color());
        }
        // The default is transparent white with an empty marker set. It is replaced only when
        // Marker_Symbol equals ARROW's value, the value writeToClient writes.
        DimensionMarkers markers = new DimensionMarkers(ArgbColor.TRANSPARENT_WHITE, new Type_Gui5_Shape_Markers());
        if (source.getMarker_Symbol() != null && source.getMarker_Symbol().equals(Enum_Gui5_Shape_Marker_Type.ARROW.value())) { // check if markers are present
            if (source.getMARKERS() != null) {
                markers = new DimensionMarkers(ColorConverter.parse(source.getStroke_Color()), source.getMARKERS());
            } else {
                markers = new DimensionMarkers(ColorConverter.parse(source.getStroke_Color()), defaultMarkers());
            }
        }
        // ----------------------------------------------------------------
        // Label colors
        LabelPair labelColors = null;
        // A label colour pair is built only when both colours exist; otherwise labelColors stays
        // null, even though bgColor or borderColor may be set on its own.
        if (source.getMeasure_Bg_Color() != null && source.getMeasure_Border_Color() != null) {
            // custom colors
            final ArgbColor labelColor = ColorConverter.parse(source.getMeasure_Bg_Color());
            final ArgbColor labelBorderColor = ColorConverter.parse(source.getMeasure_Border_Color());
            labelColors = new LabelPair(labelColor, labelBorderColor);
        }
        // ----------------------------------------------------------------
        // Labeled dimension features
        if (source.getDimension_Mode() != null) {
            final String labelScope = source.getDimension_Mode();
            // Overall is detected by the scope string ending in "overall", since writeToClient
            // always adds that scope last.
            final boolean hasOverallLabel1 = labelScope.endsWith(LabelScope.OVERALL.toLowerCaseName());
            final boolean showVertexCoords = BooleanUtils.isTrue(source.isShow_Vertices());
            final boolean showSubtotals = BooleanUtils.isTrue(source.isShow_Subtotals());
            boolean hasOverallLabel = hasOverallLabel1;
            // with two points and segment labels the overall label is not taken over
            if (pointCnt == 2 && labelScope.contains(LabelScope.SEGMENT.toLowerCaseName())) {
                hasOverallLabel = false;
            }
            // When present, the overall label is taken from the last slot.
            final String overallLabel = hasOverallLabel ? labels[labels.length - 1] : null;
            // Equals 1 only when the two-point segment rule above dropped an overall label; this
            // lets the segment branches accept one trailing label beyond the expected count.
            final int overallLabelOffset = hasOverallLabel != hasOverallLabel1 ? 1 : 0;
            // ----------------------------------------------------------------
            // -> vertex;segment;overall
            if (labelScope.startsWith(LabelScope.VERTEX.toLowerCaseName()) && labelScope.contains(LabelScope.SEGMENT.toLowerCaseName())) {
                // For example, 3 points with overall gives 2*3-1+1 = 6. For 2 points with scope
                // "vertex;segment;overall", the overall label is dropped, so 3 are expected and 4
                // are also accepted; the fourth is ignored.
                final int expectedLabelsCnt = (pointCnt * 2) - 1 + (hasOverallLabel ? 1 : 0); // 2n-1
                if (labels.length == expectedLabelsCnt || (overallLabelOffset != 0 && labels.length == expectedLabelsCnt + 1)) {
                    final String[] vertexLabels = new String[pointCnt];
                    final String[] segmentLabels = new String[pointCnt - 1];
                    for (int x = 0; x < pointCnt - 1; x++) {
                        // Segment labels start at index pointCnt, right after the vertex labels;
                        // with 3 points these are labels[3] and labels[4].
                        segmentLabels[x] = labels[pointCnt + x];
                    }
                    for (int x = 0; x < pointCnt; x++) {
                        vertexLabels[x] = labels[x];
                    }
                    return new PolylineDimension(dimensionedPolyline, overallLabel, segmentLabels, vertexLabels,
                            markers, labelColors, bgColor, borderColor, textColor, textSize, textFont, showVertexCoords, showSubtotals);
                } else {
                    // On a count mismatch, only a warning is logged and control falls through to
                    // the unlabeled fallback at the end.
                    ThrowableUtil.logWarn(Logs.CLIENT, "invalid count of dimension labels " +
                            "(expected: " + expectedLabelsCnt + ", found: " + labels.length + ", " +
                            "value: " + source.getText_Dimension() + ")", null);
                }
                // ----------------------------------------------------------------
                // -> vertex;overall
            } else if (labelScope.startsWith(LabelScope.VERTEX.toLowerCaseName())) {
                // No extra slot is allowed here, because overallLabelOffset can only be 1 when the
                // scope contains segment, which this branch excludes.
                final int expectedLabelsCnt = pointCnt + (hasOverallLabel ? 1 : 0); // n [or n+1]
                if (labels.length == expectedLabelsCnt) {
                    final String[] vertexLabels = new String[pointCnt];
                    for (int x = 0; x < pointCnt; x++) {
                        vertexLabels[x] = labels[x];
                    }
                    return new PolylineDimension(dimensionedPolyline, overallLabel, null,
                            vertexLabels, markers, labelColors,
                            bgColor, borderColor, textColor, textSize, textFont,
                            showVertexCoords, showSubtotals);
                } else {
                    ThrowableUtil.logWarn(Logs.CLIENT, "invalid count of dimension labels " +
                            "(expected: " + expectedLabelsCnt + ", found: " + labels.length + ", " +
                            "value: " + source.getText_Dimension() + ")", null);
                }
                // ----------------------------------------------------------------
                // -> segment;overall
            } else if (labelScope.startsWith(LabelScope.SEGMENT.toLowerCaseName())) {
                // For example, 4 points with overall expects 4 labels: labels[0..2] are segments
                // and labels[3] is the overall label.
                final int expectedLabelsCnt = pointCnt - 1 + (hasOverallLabel ? 1 : 0); // n-1 [or n]
                if (labels.length == expectedLabelsCnt || (overallLabelOffset != 0 && labels.length == expectedLabelsCnt + 1)) {
                    final String[] segmentLabels = new String[pointCnt - 1];
                    for (int x = 0; x < pointCnt - 1; x++) {
                        segmentLabels[x] = labels[x];
                    }
                    return new PolylineDimension(dimensionedPolyline, overallLabel, segmentLabels,
                            null, markers, labelColors,
                            bgColor, borderColor, textColor, textSize, textFont,
                            showVertexCoords, showSubtotals);
                } else {
                    ThrowableUtil.logWarn(Logs.CLIENT, "invalid count of dimension labels " +
                            "(expected: " + expectedLabelsCnt + ", found: " + labels.length + ", " +
                            "value: " + source.getText_Dimension() + ")", null);
                }
                // ----------------------------------------------------------------
                // -> overall
            } else if (labelScope.equals(LabelScope.OVERALL.toLowerCaseName())) {
                return new PolylineDimension(dimensionedPolyline, overallLabel, null, null,
                        markers, labelColors, bgColor, borderColor, textColor, textSize, textFont,
                        showVertexCoords, showSubtotals);
            }
        } else {
            // ----------------------------------------------------------------
            // Standard dimension
            if (!source.isShow_Dimension_Partial()) {
                // Without the partial flag, the whole text becomes the overall label unsplit, so
                // any ';' inside it stays part of that one label.
                return new PolylineDimension(dimensionedPolyline, source.getText_Dimension(), null,
                        null, markers, labelColors,
                        bgColor, borderColor, textColor, textSize, textFont,
                        false, false);
                // ----------------------------------------------------------------
                // Standard segment dimension
                // (2 points and 3 labels: two vertex labels and one segment label)
            } else if (pointCnt == 2 && labels.length == 3) {
                final String[] vertexLabels = new String[2];
                vertexLabels[0] = labels[0];
                vertexLabels[1] = labels[1];
                final String[] segmentLabels = new String[1];
                segmentLabels[0] = labels[2];
                // The start marker is removed for this two-point segment form.
                markers.clearStart();
                return new PolylineDimension(dimensionedPolyline, null, segmentLabels, vertexLabels,
                        markers, labelColors,
                        bgColor, borderColor, textColor, textSize, textFont,
                        false, false);
                // ----------------------------------------------------------------
                // Empty or undefined label scope
            } else if (pointCnt == 2 && labels.length == 1 && Objects.isVoid(labels[0])) {
                // A single empty label on a two-point line gives a dimension with no labels and no
                // label, background or border colours.
                markers.clearStart();
                return new PolylineDimension(dimensionedPolyline, null, null, null,
                        markers, null, null, null, textColor, textSize, textFont,
                        false, false);
                // ----------------------------------------------------------------
                // Segment;(overall)
            } else if (labels.length >= pointCnt - 1) {
                // Despite its name, this array is passed as the segment labels argument. For
                // example, 3 points with "a;b;c" gives segments a and b and the overall label c;
                // with only "a;b" the overall label is null.
                final String[] vertexLabels = new String[pointCnt - 1];
                for (int x = 0; x < pointCnt - 1; x++) {
                    vertexLabels[x] = labels[x];
                }
                final String overallLabel = (labels.length >= pointCnt ? labels[pointCnt - 1] : null);
                return new PolylineDimension(dimensionedPolyline, overallLabel, vertexLabels, null,
                        markers, labelColors,
                        bgColor, borderColor, textColor, textSize, textFont,
                        false, false);
            } else {
                // This case is reached when there are fewer than n-1 labels; it logs and falls
                // through to the fallback.
                ThrowableUtil.logWarn(Logs.CLIENT, "invalid count of dimension labels " +
                        "(expected: " + pointCnt + ", found: " + labels.length + ", " +
                        "value: " + source.getText_Dimension() + ")", null);
            }
        }
        // Every unmatched or miscounted case ends here: both end markers are cleared, and the
        // result has no labels and no label, background or border colours, keeping only the text
        // style.
        markers.clearStart();
        markers.clearEnd();
        return new PolylineDimension(dimensionedPolyline, null, null,
                null, markers, null, null, null, textColor, textSize, textFont,
                false, false);
    }
}
