/*
 * Builds a markup element for a vertical dimension line with an arrow marker at its end.
 * buildDimensionLine creates the element, then fills its geometry, stroke, dimension text and
 * marker in turn; each helper writes its own fields, so their order does not matter. Only the
 * first two input coordinates are read.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Marker_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Markers;
import com.tormerel.functions.impl.markup.label.LabelScope;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;

import java.util.List;

/**
 * Builds MARKUP_ELEMENT_Client dimension lines
 */
class DimensionLineBuilder {

	private DimensionLineBuilder() {
	}

	/**
	 * The list needs at least two coordinates, or get(1) throws IndexOutOfBoundsException; any
	 * further entries are ignored.
	 */
	static MARKUP_ELEMENT_Client buildDimensionLine(List<ICoordinate<Double>> coords) {
		MARKUP_ELEMENT_Client line = new MARKUP_ELEMENT_Client();
		setDimensionGeometry(coords, line);
		setStrokeDefaults(line);
		setDimensionText(line);
		setArrowMarker(line);
		return line;
	}

	private static void setDimensionGeometry(List<ICoordinate<Double>> coords, MARKUP_ELEMENT_Client dimensionLine) {
		GEOMETRY geom = new GEOMETRY();
		geom.setType(Geometry_Type_List.LINE);

		// The line keeps the length of the span from the first to the second coordinate but is
		// redrawn pointing straight up from the first one.
		double distance = PointToPointDistance.compute(coords.get(0), coords.get(1), ECoordRefSystem.XY);

		// second point lies straight above the first one, at the distance between the first two coordinates
		ICoordinate<Double> xy = Coordinate.xy(coords.get(0).getX(), coords.get(0).getY() + distance);

		// The geometry string is the two points, each written with scale 4 and each followed by
		// ";".
		geom.setGeometry(coords.get(0).toCoordString(ECoordRefSystem.XY, CoordFormat.scaled(4)) + ";"
				+ xy.toCoordString(ECoordRefSystem.XY, CoordFormat.scaled(4)) + ";");
		dimensionLine.setGEOMETRY(geom);
	}

	private static void setStrokeDefaults(MARKUP_ELEMENT_Client dimensionLine) {
		dimensionLine.setStroke_Width(1.0);
		// Black in comma-separated RGB, width 1, opacity 100 on the 0 to 100 scale used for stroke
		// opacity.
		dimensionLine.setStroke_Color("0,0,0");
		dimensionLine.setStroke_Opacity(100);
	}

	private static void setDimensionText(MARKUP_ELEMENT_Client dimensionLine) {
		dimensionLine.setText_Dimension("N");
		dimensionLine.setShow_Dimension(true);
		// Stores the mode as the lower-case name of the OVERALL scope rather than the enum itself.
		dimensionLine.setDimension_Mode(LabelScope.OVERALL.toLowerCaseName());
	}

	private static void setArrowMarker(MARKUP_ELEMENT_Client dimensionLine) {
		Type_Gui5_Shape_Markers markers = new Type_Gui5_Shape_Markers();
		// The arrow is set only at the end of the line, and the same marker type is also stored as
		// its string value in the marker symbol.
		markers.setEnd(Enum_Gui5_Shape_Marker_Type.ARROW);
		dimensionLine.setMarker_Symbol(Enum_Gui5_Shape_Marker_Type.ARROW.value());
		dimensionLine.setMARKERS(markers);
	}
}
