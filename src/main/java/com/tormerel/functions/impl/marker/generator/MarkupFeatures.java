/*
 * Static factories turn markup client beans (a whole markup, a text, an image or a label) into
 * Marker objects that pair a geometry with a symbol. createFeatures hands the whole markup to
 * MarkupElementCollector. The other public methods parse the bean's GEOMETRY with
 * PointColl.parseCommGeometry, using the spatial reference from
 * MapServiceGroup.fromCurrentSession() and RequestContext.getInstance(), so they need a current
 * session. A text without geometry falls back to a "0 0" geometry, and a label anchor that is not
 * a polyline is replaced by a short horizontal polyline.
 */
package com.tormerel.functions.impl.marker.generator;

import com.tormerel.comm.beans.esri.Enum_Sms_Style;
import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Type_Symbol_Sms;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_LABEL_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Font_Background_Type;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.markup.MarkupImageLoader;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.functions.impl.markup.label.TextSymbolLabeler;
import com.tormerel.functions.impl.markup.label.impl.ImageLabeler;
import com.tormerel.functions.impl.markup.label.impl.TextLabeler;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.marker.ShortSinglePointMarker;
import com.tormerel.functions.impl.marker.SinglePointMarker;
import com.tormerel.functions.impl.marker.StyledMarker;
import com.tormerel.functions.impl.markup.style.LabeledSymbolApplier;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.markup.style.SymbolFactory;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.marker2.AbstractMarkerSymbol;
import com.tormerel.functions.impl.marker2.MarkerSymbols;
import com.tormerel.functions.impl.marker2.PictureMarkerSymbol;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MarkupFeatures {

	/**
	 * Multiplier from text font size to the size of the circle background marker; for example, a
	 * font size of 12 gives a circle of size 18.
	 */
	private static final double FONT_SIZE_FACTOR = 1.5D;

	public static final String SEPARATOR = ";";

	private MarkupFeatures() {
		// avoid instantiation
	}

	/**
	 * Creates list of {@link Marker}s that must be drawn on MapFrame map image.
	 * 
	 * @param markup
	 *            {@link MARKUP_Client} to be resolved
	 * @param displayProfile
	 *            display profile
	 * @param outputFormat
	 *            output format to display on
	 * @param frameCenter
	 *            center to be used as mapping anchor
	 * @param mapScale
	 *            map scale
	 * @return list of markers to show MARKUP on MapFrame map
	 */
	public static List<Marker<?>> createFeatures(MARKUP_Client markup, DisplayProfile displayProfile, OutputFormat outputFormat,
			CENTERPOINT_SCALE_Client frameCenter, double mapScale) {
		// The collector does all the work: it walks the markup's elements and builds the markers
		// for the given profile, output format, frame center and scale.
		return new MarkupElementCollector(markup, displayProfile, outputFormat, frameCenter, mapScale).getMarkers();
	}

	public static List<Marker<?>> createTextFeatures(MARKUP_TEXT_Client markupText, double mapScale, IAngle rotation) {
		List<Marker<?>> features = new ArrayList<>();
		// A CIRCLE background yields two markers, with the circle marker added before the text
		// marker; every other background type yields a single text marker built with the scaled
		// text symbol.
		if (markupText.getFont_Bgtype() == Enum_Gui5_Font_Background_Type.CIRCLE) {
			// create background shape
			IPointColl baseGeom = PointColl.parseCommGeometry(getGeometryOrDefault(markupText),
					MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
			Type_Symbol_Sms circle = new Type_Symbol_Sms();
			circle.setType(Enum_Symbol_Type.ESRI_SMS);
			circle.setStyle(Enum_Sms_Style.ESRI_SMS_CIRCLE);
			// The circle is sized from the font size, so it grows with the text it surrounds.
			circle.setSize(markupText.getFont_Size().doubleValue() * FONT_SIZE_FACTOR);
			// The background color string is parsed and its color components are appended to the
			// symbol's color list.
			circle.getColors().addAll(ColorConverter.parse(markupText.getFont_Bgcolor()).getColors());
			// The cast relies on SymbolFactory returning an AbstractMarkerSymbol for an ESRI_SMS
			// symbol; the labeler attaches the text to that circle.
			AbstractMarkerSymbol symbol = (AbstractMarkerSymbol) SymbolFactory.createMarker(circle);
			TextSymbolLabeler labeler = new TextSymbolLabeler(markupText);
			LabeledSymbolApplier marker = new LabeledSymbolApplier(symbol, labeler);
			features.add(new StyledMarker(baseGeom, marker));
			// create text shape
			features.add(buildTextFeature(markupText, TextSymbol.fromMarkupCentered(markupText, mapScale, rotation)));
		} else {
			features.add(buildTextFeature(markupText, TextSymbol.fromMarkupScaled(markupText, mapScale, rotation)));
		}
		return features;
	}

	/**
	 * This variant takes no map scale and builds the symbol with TextSymbol.fromMarkup.
	 */
	public static ShortSinglePointMarker createTextFeature(MARKUP_TEXT_Client markupText, IAngle rotation) {
		return buildTextFeature(markupText, TextSymbol.fromMarkup(markupText, rotation));
	}

	private static ShortSinglePointMarker buildTextFeature(MARKUP_TEXT_Client markupText, TextSymbol symbol) {
		// A polyline geometry is reduced to its first node. Any other geometry is cast to a single
		// point, so a polygon or multipoint here throws ClassCastException.
		IPointColl baseGeom = PointColl.parseCommGeometry(getGeometryOrDefault(markupText), true, true, false,
				MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
		if (baseGeom instanceof IPointCollPolyline) {
			IPointCollSinglepoint singlepoint = PointCollPoint.singlepart(
					((IPointCollPolyline) baseGeom).getFirstNode(),
					MapServiceGroup.fromCurrentSession().getSpatialReference());
			return new ShortSinglePointMarker(singlepoint, symbol);
		}
		return new ShortSinglePointMarker((IPointCollSinglepoint) baseGeom, symbol);
	}

	public static SinglePointMarker createImageFeature(MARKUP_IMAGE_Client markupImage, IAngle rotation) {
		// The image's pixel offsets become the anchor coordinate of the picture symbol.
		ICoordinate coordinate = Coordinate.xy(markupImage.getMp_Offset_X_Px().doubleValue(),
				markupImage.getMp_Offset_Y_Px().doubleValue());
		RasterImage image = new MarkupImageLoader().setMarkupImageClient(markupImage).getMarkupImage();
		PictureMarkerSymbol symbol;
		// When the image rotates with the display, no rotation is passed to the symbol; otherwise
		// the given rotation is applied.
		if (markupImage.isRotate_With_Display()) {
			symbol = new PictureMarkerSymbol(image, coordinate);
		} else {
			symbol = new PictureMarkerSymbol(image, coordinate, rotation);
		}
		ISpatialReference rf = MapServiceGroup.fromCurrentSession().getSpatialReference();
		IPointColl singlepoint = PointColl.parseCommGeometry(markupImage.getGEOMETRY(), rf,
				RequestContext.getInstance());
		// The image geometry must parse to a single point, or the cast fails.
		return new SinglePointMarker((IPointCollSinglepoint) singlepoint, symbol);
	}

	/**
	 * Builds exactly one StyledMarker: a line symbol from the markup element, with the label text
	 * or image attached through the labeler.
	 */
	public static Collection<? extends Marker<?>> createLabelFeatures(MARKUP_LABEL_Client markupLabel) {
		List<Marker<?>> features = new ArrayList<>();
		Labeler labeler = null;
		MARKUP_TEXT_Client markupText = markupLabel.getMARKUP_TEXT();
		// Text takes precedence when both text and image are present; if neither is present, an
		// IllegalStateException is thrown.
		if (markupText != null) {
			labeler = new TextLabeler(markupText);
		} else {
			MARKUP_IMAGE_Client markupImage = markupLabel.getMARKUP_IMAGE();
			if (markupImage != null) {
				labeler = new ImageLabeler(markupImage);
			}
		}
		if (labeler == null) {
			throw new IllegalStateException("no label content found :: eighter TEXT or IMAGE expected");
		}
		MARKUP_ELEMENT_Client markupElement = markupLabel.getMARKUP_ELEMENT();
		// The markup element is dereferenced without a null check, so a label must carry one.
		IPointColl refPoint = PointColl.parseCommGeometry(markupElement.getGEOMETRY(),
				MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
		features.add(new StyledMarker(asPolyline(refPoint),
				new LabeledSymbolApplier(SimpleLineSymbol.fromMarkup(markupElement), labeler)));
		return features;
	}

	private static IPointColl lastNodeAsPoint(IPointColl pointColl) {
		return PointCollPoint.singlepart(pointColl.getLastNode(), pointColl.getSpatialReference());
	}

	private static ResolvableSymbol<?, ?> elementStyle(MARKUP_ELEMENT_Client markupElement) {
		return MarkerSymbols.createMarker(markupElement, 2D);
	}

	/**
	 * Polylines are returned unchanged; any other geometry is replaced by a default polyline that
	 * starts at its first node.
	 */
	protected static IPointCollPolyline asPolyline(IPointColl pointColl) {
		if (pointColl instanceof IPointCollPolyline) {
			return (IPointCollPolyline) pointColl;
		}
		return createDefaultPolyline(pointColl);
	}

	@SuppressWarnings("unchecked")
	private static IPointCollPolyline createDefaultPolyline(IPointColl pointColl) {
		ISpatialReference spatialReference = pointColl.getSpatialReference();
		// Converts 10 cm into the spatial reference's length unit; for a unit of meters this gives
		// 0.1.
		double length = (double) Lengths.create(10D, LengthUnits.CENTIMETER)
				.getValue(spatialReference.getLengthUnit());
		ICoordinate endPoint = pointColl.getFirstNode();
		// The second point lies length units along the positive x axis at the same y, so the line
		// runs horizontally from the first node.
		ICoordinate startPoint = Coordinate.xy((Double) endPoint.getX() + length, (Double) endPoint.getY());
		return PointCollPolyline.singlepart(Arrays.asList(endPoint, startPoint), spatialReference);
	}

	private static GEOMETRY getGeometryOrDefault(MARKUP_TEXT_Client markupText) {
		// A missing geometry is replaced by a new GEOMETRY holding the string "0 0", so the text
		// still gets a location to parse.
		if (markupText.getGEOMETRY() == null) {
			GEOMETRY geometry = new GEOMETRY();
			geometry.setGeometry("0 0");
			return geometry;
		} else {
			return markupText.getGEOMETRY();
		}
	}

}
