/*
 * Collects the values that markup rendering for one web map request needs: map units, a prebuilt
 * redlining markup fragment, scale, envelope, spatial reference, rotation, tilt and the page
 * polygon. fromInput fills all of them from a WebMapRequest, while createEmpty leaves every field
 * null. Apart from setSpatialReference, nothing changes an instance after creation. Static helpers
 * copy text and picture symbols field by field, resize a text symbol's font and bottom offset for
 * a markup scale, and wrap a geometry and symbol into a Feature.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Enum_Vertical_Alignment;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Font;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Pms;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Markup;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.core.util.markup.DisplayProfileFactory;
import com.tormerel.core.util.markup.MarkupType;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.label.TextLines;
import com.tormerel.functions.impl.marker.factory.MapFragmentMarkupBuilder;
import com.tormerel.functions.impl.marker.generator.MarkupFeatures;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.functions.impl.marker.Marker;

import java.util.List;

public class MarkupContext {
	private IPointCollPolygon polygon;

	private Type_Map_Fragment_Markup markupFragment;
	private CenteredPolygon units;
	private IAngle rotation;
	private Type_Envelope envelope;
	private ISpatialReference spatialReference;
	private Double scale;
	private IAngle offsetAngle;

	/**
	 * Unlike the line offset and text spacing below, this offset and the border width are not
	 * multiplied by MULT_72_96.
	 */
	public static final double DEFAULT_TEXT_OFFSET = 2.0;

	/**
	 * Uses the same MULT_72_96 factor that scaleDistance applies.
	 */
	public static final double DEFAULT_LINE_OFFSET = 5.0 * Resolutions.MULT_72_96;

	public static final double DEFAULT_TEXT_SPACING = 5.0 * Resolutions.MULT_72_96;

	public static final double DEFAULT_BORDER_WIDTH = 4.0;
	public static final int DEFAULT_ANGLE_DEGREES = 90;

	// --------------------------------------------------------------------------------------------

	private MarkupContext() {}

	// --------------------------------------------------------------------------------------------

	public static MarkupContext fromInput(WebMapRequest input) {
		MarkupContext ret = new MarkupContext();
		// The request's map object supplies three things: the units here, the input for the markup
		// fragment, and the spatial reference the polygon is built in.
		ret.units = input.getMap();
		ret.markupFragment = buildMarkupFragment(input);
		ret.scale = input.getScale();
		ret.envelope = input.getEnvelope();
		ret.spatialReference = input.getSpatialReference();
		// A missing rotation or tilt becomes zero degrees. As a result, contexts from fromInput
		// never return null from getRotation or getOffsetAngle, but createEmpty contexts do.
		ret.rotation = input.getRotation() == null ? Angles.fromDegreeValue(0d) : input.getRotation();
		ret.offsetAngle = input.getTilt() == null ? Angles.fromDegreeValue(0d) : input.getTilt();
		// The polygon gets the map's spatial reference, which can differ from the request's
		// spatialReference stored above.
		ret.polygon = toPolygon(input.getGeometry(), input.getMap().getSpatialReference());
		return ret;
	}

	private static IPointCollPolygon toPolygon(GEOMETRY commGeom, ISpatialReference targetCrs) {
		// a request without a page geometry (a map export's) has no polygon, as LabelMarkupBuilder expects
		if (commGeom == null) {
			return null;
		}
		// Of the parse result, only the coordinate list is kept; it becomes a single-part polygon.
		List<ICoordinate> srcCoords = PointColl.parseCommGeometry(commGeom, false, false, false, null, RequestContext.getInstance()).getPointColl();
		return PointCollPolygon.singlepart(srcCoords, targetCrs);
	}

	public static MarkupContext createEmpty() {
		return new MarkupContext();
	}

	// --------------------------------------------------------------------------------------------

	public CenteredPolygon getUnits() {
		return units;
	}

	public Type_Envelope getEnvelope() {
		return envelope;
	}
	
	public Double getScale() {
		return scale;
	}

	public Type_Map_Fragment_Markup getMarkupFragment() {
		return markupFragment;
	}

	/**
	 * Needs units and scale to be set, as fromInput sets them. The value is computed at the LOW
	 * resolution with the map's length unit.
	 */
	public Double getUnitsPerDot() {
		return UnitUtil.getUnitsPerDot(
				Resolutions.LOW,
				units.getLengthUnit(),
				this.scale);
	}

	public IAngle getRotation() {
		return rotation;
	}

	public IAngle getOffsetAngle() {
		return offsetAngle;
	}

	public ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	/**
	 * Same as {@link #getSpatialReference()}.
	 */
	public ISpatialReference getSpatialReference4() {
		return getSpatialReference();
	}

	public void setSpatialReference(ISpatialReference spatialReference) {
		this.spatialReference = spatialReference;
	}

	public IPointCollPolygon getPolygon() {
		return polygon;
	}

	// --------------------------------------------------------------------------------------------

	private static Type_Map_Fragment_Markup buildMarkupFragment(WebMapRequest input) {
		// The profile is fixed to redlining markup in ESRIPRINT format, so the fragment holds only
		// that kind of markup.
		DisplayProfile displayProfile = DisplayProfileFactory.create(
				MarkupType.MARKUP_REDLINING,
				OutputFormat.ESRIPRINT,
				input.getMap());

		// The markers come from the request's client under the same profile and output format that
		// the builder below receives.
		List<Marker<?>> markupResult = MarkupFeatures.createFeatures(
				input.getClient(),
				displayProfile,
				OutputFormat.ESRIPRINT,
				null,
				0d);

		return MapFragmentMarkupBuilder.build(markupResult, displayProfile);
	}

	/**
	 * For example, distance 10 at scale 2 gives 10 * MULT_72_96 / 2, or 5 * MULT_72_96. Because
	 * this is double arithmetic, a scale of 0 gives infinity, or NaN when the distance is also 0.
	 */
	public static double scaleDistance(double distance, double scale) {
		return distance * Resolutions.MULT_72_96 / scale;
	}

	/**
	 * The font is duplicated through copyFont, so scaling the copy's font size in scaleTextSymbol
	 * leaves the source symbol's font unchanged. The color lists of the copy are filled with the
	 * source's elements. The source symbol must have a non-null font.
	 */
	public static Type_Symbol_Ts copyTextSymbol(Type_Symbol_Ts sym) {
		if (sym == null) {
			return null;
		}

		Type_Symbol_Ts ret = new Type_Symbol_Ts();
		ret.setText(sym.getText());
		ret.setType(sym.getType());
		ret.setAngle(sym.getAngle());
		ret.setBorderLineSize(sym.getBorderLineSize());
		ret.setFont(copyFont(sym.getFont()));
		ret.setHaloSize(sym.getHaloSize());
		ret.setHorizontalAlignment(sym.getHorizontalAlignment());
		ret.setKerning(sym.isKerning());
		ret.setRightToLeft(sym.isRightToLeft());
		ret.setVerticalAlignment(sym.getVerticalAlignment());
		ret.setXoffset(sym.getXoffset());
		ret.setYoffset(sym.getYoffset());

		ret.getColors().addAll(sym.getColors());
		ret.getBackgroundColors().addAll(sym.getBackgroundColors());
		ret.getBorderLineColors().addAll(sym.getBorderLineColors());
		return ret;
	}

	/**
	 * Copies every attribute through its setter and adds the source's colors to the new symbol's
	 * color list. A null input returns null.
	 */
	public static Type_Symbol_Pms copyPictureSymbol(Type_Symbol_Pms sym) {
		if (sym == null) {
			return null;
		}

		Type_Symbol_Pms ret = new Type_Symbol_Pms();
		ret.setAngle(sym.getAngle());
		ret.setContentType(sym.getContentType());
		ret.setHeight(sym.getHeight());
		ret.setImageData(sym.getImageData());
		ret.setSize(sym.getSize());
		ret.setSyn_Type(sym.getSyn_Type());
		ret.setType(sym.getType());
		ret.setUrl(sym.getUrl());
		ret.setWidth(sym.getWidth());
		ret.setXoffset(sym.getXoffset());
		ret.setYoffset(sym.getYoffset());
		ret.getColors().addAll(sym.getColors());
		return ret;
	}

	/**
	 * No null check, so font must be non-null.
	 */
	public static Type_Font copyFont(Type_Font font) {
		Type_Font ret = new Type_Font();
		ret.setSize(font.getSize());
		ret.setDecoration(font.getDecoration());
		ret.setFamily(font.getFamily());
		ret.setStyle(font.getStyle());
		ret.setWeight(font.getWeight());
		return ret;
	}

	/**
	 * Changes sym in place; callers that must keep the original should pass a copy from
	 * copyTextSymbol. The font size is scaled first because the offset step below reads the
	 * already scaled size.
	 */
	public static void scaleTextSymbol(Type_Symbol_Ts sym, double markupScale) {
		sym.getFont().setSize(MarkupContext.scaleDistance(
				sym.getFont().getSize(),
				markupScale));

		// Only bottom-aligned text is shifted. Single-line text adds 0, and three lines add twice
		// the scaled font size to the y offset.
		if (sym.getVerticalAlignment() == Enum_Vertical_Alignment.BOTTOM) {
			int nrLines = TextLines.countLines(sym.getText());
			// Uses the font size already scaled above, e.g. size 10 at scale 2 becomes
			// 10*MULT_72_96/2, and each extra line adds that value.
			sym.setYoffset(sym.getYoffset() +
					((nrLines - 1) * sym.getFont().getSize()));
		}
	}

	public static Feature createFeature(Type_Geometry touchedGeometry, Type_Symbol symbol) {
		Feature ret = new Feature();
		ret.setGeometry(touchedGeometry);
		ret.setSymbol(symbol);
		// Attributes are an empty Type_Kvs rather than null.
		ret.setAttributes(new Type_Kvs());
		return ret;
	}
}
