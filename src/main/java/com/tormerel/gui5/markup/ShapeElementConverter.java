/*
 * Builds MARKUP_ELEMENT_Client objects for point, text, polyline, polygon, circle, north-line and
 * perpendicular-line shapes, and appends them to the client. createElement runs fillGeometry,
 * setMarkerSymbol and applyStyle in that order. The order matters because fillGeometry sets arrow
 * markers on the shape for NORTHLINE and PERPENDICULARLINE, and setMarkerSymbol then reads those
 * markers. Those two types may also append helper elements, a dimension line or a base line,
 * straight to the client before the main element. A ClassCastException from a parsed geometry is
 * logged, and the main element is skipped while any helper already appended stays.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Marker_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Fill;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Markers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.dimension.shape.DimensionBuilder;
import com.tormerel.functions.impl.dimension.shape.PolylineDimension;
import com.tormerel.functions.impl.dimension.text.TextDimension;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.coordinate.Vector;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.List;

class ShapeElementConverter {

    private ShapeElementConverter() {
    }

    static void addShape(Type_Gui5_Shape shape, MARKUP_Client client) {
        // Only ClassCastException is caught. The AssertionError for an unhandled type, and any
        // other exception, propagate to the caller.
        try {
            // createElement runs before add. Helper elements that fillGeometry appends therefore
            // come before this shape's main element in MARKUP_ELEMENTS.
            client.getMARKUP_ELEMENTS().add(createElement(shape, client));
        } catch (ClassCastException exclp) {
            logConversionFailure(shape, exclp);
        }
    }

    private static MARKUP_ELEMENT_Client createElement(Type_Gui5_Shape shape, MARKUP_Client client)
            throws AssertionError {
        MARKUP_ELEMENT_Client element = new MARKUP_ELEMENT_Client();
        fillGeometry(shape, client, element);
        setMarkerSymbol(shape, element);
        applyStyle(shape, element);
        return element;
    }

    private static void fillGeometry(Type_Gui5_Shape shape, MARKUP_Client client,
            MARKUP_ELEMENT_Client element) throws AssertionError {
        GEOMETRY geometry = new GEOMETRY();
        geometry.setGeometry(shape.getGeometry());
        // TEXT arrives here through ShapeTextConverter.addText and is handled like POINT.
        switch (shape.getType()) {
            case POINT:
            case TEXT:
                // A trailing ";" is appended when missing, so "g" and "g;" produce the same point
                // geometry.
                if (!geometry.getGeometry().endsWith(";")) {
                    geometry.setGeometry(geometry.getGeometry() + ";");
                }
                geometry.setType(Geometry_Type_List.POINT);
                TextDimension.fromShape(shape).applyToClient(element);
                break;
            case POLYLINE:
                geometry.setType(Geometry_Type_List.LINE);
                // The cast assumes the parsed LINE is a polyline. Any other result raises the
                // ClassCastException that addShape catches.
                PolylineDimension.fromShape((IPointCollPolyline) PointColl.parseCommGeometry(geometry,
                                null, RequestContext.getInstance()), shape).writeToClient(element);
                break;
            case POLYGON:
                geometry.setType(Geometry_Type_List.POLYGON);
                IPointCollPolygon polygon = (IPointCollPolygon) PointColl.parseCommGeometry(geometry,
                        null, RequestContext.getInstance());
                new DimensionBuilder().withPolygon(polygon).withShape(shape).build()
                            .writeToClient(element);
                break;
            case CIRCLE:
                geometry.setType(Geometry_Type_List.POLYGON);
                // The circle is encoded as "C" + centre + " " + radius. If the parser returns a
                // PointCollCircle, that string is replaced by the circle's full coordinate string;
                // otherwise the "C…" string is kept as is.
                geometry.setGeometry("C" + shape.getGeometry() + " " + shape.getRadius());
                IPointColl coll = PointColl.parseCommGeometry(geometry, null,
                            RequestContext.getInstance());
                if (coll instanceof PointCollCircle) {
                    geometry.setGeometry(coll.toCoordString(ECoordStringParams.DEFAULT,
                                    CoordFormat.full()));
                    geometry.setType(Geometry_Type_List.POLYGON);
                }
                break;
            case NORTHLINE:
                geometry.setType(Geometry_Type_List.LINE);
                coll = PointColl.parseCommGeometry(geometry, null, RequestContext.getInstance());
                List pointColl = coll.getPointColl();
                // A dimension line needs at least two points. It is appended to the client
                // directly, ahead of the main element.
                if (pointColl.size() >= 2) {
                    client.getMARKUP_ELEMENTS().add(DimensionLineBuilder.buildDimensionLine(pointColl));
                }
                // The markers are set on the input shape itself. Both setMarkerSymbol and the
                // dimension writers below read them.
                shape.setMarkers(createMarkers(Enum_Gui5_Shape_Marker_Type.ARROW));
                // A polyline gets segment dimensions and a single point gets a text dimension. Any
                // other collection gets neither.
                if (coll instanceof IPointCollPolyline) {
                    PolylineDimension.fromShape((IPointCollPolyline) coll, shape)
                                    .writeToClient(element);
                } else if (coll instanceof IPointCollSinglepoint) {
                    TextDimension.fromShape(shape).applyToClient(element);
                }
                break;
            case PERPENDICULARLINE:
                geometry.setType(Geometry_Type_List.LINE);
                pointColl = PointColl.parseCommGeometry(geometry, null, RequestContext.getInstance())
                        .getPointColl();
                // Only exactly three points are handled. With any other count, the element keeps
                // the raw input geometry as a LINE and no helper line is added.
                if (pointColl.size() == 3) {
                    boolean markLabelPointAsIntersection = false;
                    // Exactly three segment labels close the label path back to the second point,
                    // giving it a fourth vertex.
                    if ((shape.getLabels() != null) && (shape.getLabels().getSegment_Labels() != null)
                            && (shape.getLabels().getSegment_Labels().size() == 3)) {
                        markLabelPointAsIntersection = true;
                    }
                    // base line through the first two points
                    MARKUP_ELEMENT_Client line = new MARKUP_ELEMENT_Client();
                    GEOMETRY lineGeometry = new GEOMETRY();
                    lineGeometry.setType(Geometry_Type_List.LINE);
                    // The base line runs from the first to the second point with four-decimal
                    // coordinates. It is drawn with a fixed black stroke of width 1 at full
                    // opacity.
                    lineGeometry.setGeometry(((ICoordinate) pointColl.get(0))
                                    .toCoordString(ECoordRefSystem.XY, CoordFormat.scaled(4)) + ";"
                                    + ((ICoordinate) pointColl.get(1))
                                            .toCoordString(ECoordRefSystem.XY, CoordFormat.scaled(4)) + ";");
                    line.setGEOMETRY(lineGeometry);
                    line.setStroke_Width(1.0D);
                    line.setStroke_Color("0,0,0");
                    line.setStroke_Opacity(100);
                    client.getMARKUP_ELEMENTS().add(line);
                    shape.setMarkers(createMarkers(Enum_Gui5_Shape_Marker_Type.ARROW));
                    // projection of the third point onto the base line
                    ICoordinate projected = Vector.betweenCoords((ICoordinate) pointColl.get(0),
                            (ICoordinate) pointColl.get(1)).getProjected((ICoordinate) pointColl.get(2));
                    List pointCollLabel = new ArrayList();
                    pointCollLabel.add((ICoordinate) pointColl.get(1));
                    pointCollLabel.add(projected);
                    pointCollLabel.add((ICoordinate) pointColl.get(2));
                    if (markLabelPointAsIntersection) {
                        pointCollLabel.add((ICoordinate) pointColl.get(1));
                    }
                    IPointCollPolyline polyline = PointCollPolyline.singlepart(pointCollLabel,
                                    null);
                    PolylineDimension.fromShape(polyline, shape).writeToClient(element);
                    // The main element's geometry is replaced by this label path, so the base line
                    // appears only as the separate helper element.
                    geometry.setGeometry(polyline.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
                }
                break;
            default:
                // convertShape never dispatches other types here, so reaching this branch means
                // the type set is out of sync with that switch.
                throw new AssertionError("shape type: " + shape.getType());
        }
        element.setGEOMETRY(geometry);
    }

    private static void setMarkerSymbol(Type_Gui5_Shape shape, MARKUP_ELEMENT_Client element) {
        // Any start or end marker produces an ARROW marker symbol, whatever marker type was
        // actually set.
        if ((shape.getMarkers() != null)
                && ((shape.getMarkers().getStart() != null) || (shape.getMarkers().getEnd() != null))) {
            element.setMarker_Symbol(Enum_Gui5_Shape_Marker_Type.ARROW.value());
        }
    }

    private static void applyStyle(Type_Gui5_Shape shape, MARKUP_ELEMENT_Client element) {
        if (shape.getStyle() != null) {
            Type_Gui5_Shape_Style style = shape.getStyle();
            applyFill(style, element);
            applyFont(style, element);
            applyStroke(style, element);
        }
    }

    private static void applyFill(Type_Gui5_Shape_Style style, MARKUP_ELEMENT_Client element) {
        Type_Gui5_Shape_Fill f = style.getFill();
        if (f != null) {
            if (f.getColor() != null) {
                element.setFill_Color(ColorConverter.toCommaRgb(f.getColor()));
            }
            // A fraction becomes a percentage, so 0.35 gives 35. A fill without an opacity fails
            // with NullPointerException.
            element.setFill_Opacity((int) Math.round(f.getOpacity().doubleValue() * 100.0D));
        }
    }

    private static void applyFont(Type_Gui5_Shape_Style style, MARKUP_ELEMENT_Client element) {
        Type_Gui5_Shape_Font f = style.getFont();
        // The font applies only when it has a colour. Size and family must then be non-null;
        // ShapeTextConverter fills both in for TEXT shapes before they reach this code.
        if ((f != null) && (f.getColor() != null)) {
            element.setMeasure_Text_Color(ColorConverter.toCommaRgb(f.getColor()));
            element.setMeasure_Text_Font_Size(f.getSize().doubleValue());
            element.setMeasure_Text_Font_Type(f.getFamily().value());
        }
    }

    private static void applyStroke(Type_Gui5_Shape_Style style, MARKUP_ELEMENT_Client element) {
        Type_Gui5_Shape_Stroke s = style.getStroke();
        if (s != null) {
            StrokeMapper.applyStroke(s, element);
        }
    }

    /**
     * The same marker type is used at both ends.
     */
    private static Type_Gui5_Shape_Markers createMarkers(Enum_Gui5_Shape_Marker_Type markerType) {
        Type_Gui5_Shape_Markers markers = new Type_Gui5_Shape_Markers();
        markers.setStart(markerType);
        markers.setEnd(markerType);
        return markers;
    }

    private static void logConversionFailure(Type_Gui5_Shape shape, ClassCastException exclp) {
        // The shape's JSON is built only when info logging is enabled.
        if (Logs.CLIENT.isInfoEnabled()) {
            Logs.CLIENT.info(String.format("Converting shape element %s to the markup failed: %s", shape.toJSON(), exclp));
        }
    }
}
