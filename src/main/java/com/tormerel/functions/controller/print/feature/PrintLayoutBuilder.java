/*
 * Turns an ESRI print request into the list of Shape2 page shapes that a print layout is built
 * from. buildMapLayers picks a path from the output type derived from the request. Series modes
 * build one envelope shape per centerpoint and then add one ClosedShape covering all of them.
 * SINGLE mode hands off to ExtentPrintItemBuilder, and every other mode builds a single
 * SimpleShape from the request's extent or its center point. The constructor sets the fields once
 * and all instance paths share them; the static helpers read the current session's spatial
 * reference through MapServiceGroup.fromCurrentSession.
 */
package com.tormerel.functions.controller.print.feature;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.AbstractShape;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.SimpleShape;
import com.tormerel.functions.controller.print.index.pages.PageLimits;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.controller.print.output.PrintOutputTypes;
import com.tormerel.functions.controller.print.settings.EsriPrintController;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.output.ChartMode;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.EScreenCorner;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;

/**
 * Parses parameters of print service to print layouts
 */
class PrintLayoutBuilder extends Holder<EsriPrintController> {

	private final GET_ESRI_PRINT_Client printRequest;
	private final IResolution resolution;
	private final ISpatialReference outputReference;
	private final EsriPrintTemplate layoutConfig;
	/**
	 * Target length unit handed to every shape built here; it is set from the constructor
	 * parameter targetLenghtUnit.
	 */
	private final ILengthUnit lengthUnit;

	PrintLayoutBuilder(EsriPrintController parent, EsriPrintTemplate layoutConfig, GET_ESRI_PRINT_Client printRequest, ISpatialReference outputReference, IResolution resolution,
					   ILengthUnit targetLenghtUnit)  {
		super(parent);

		this.layoutConfig = layoutConfig;
		this.printRequest = printRequest;
		this.outputReference = outputReference;
		this.resolution = resolution;
		this.lengthUnit = targetLenghtUnit;
	}

	/**
	 * MULTI_SERIES and MULTI_INDEX_LINE_WITH_PREVIEW share the series path. SINGLE uses the
	 * session display. Every other mode, through default, builds one shape sized by the template
	 * corner at the current resolution.
	 */
	List<Shape2> buildMapLayers() {
		switch (getLayoutMode()) {
			case MULTI_SERIES:
			case MULTI_INDEX_LINE_WITH_PREVIEW:
				return buildPrintLayers(PrintLayoutParams.ofEsriPrint(printRequest), resolution,
										lengthUnit,
										layoutConfig);
			case SINGLE:
				return buildFromSession();
			default:
				return buildFromCoordinate(layoutConfig.getCorner(resolution));
		}
	}

	/**
	 * Derived from the request on each call rather than stored, so it always matches the
	 * printRequest field.
	 */
	private ChartMode getLayoutMode()  {
		return PrintOutputTypes.determineOutputType(printRequest);
	}

	/**
	 * A non-null EXTENT takes precedence over a center point. The extent is read in the session
	 * spatial reference and is not reprojected to outputReference, unlike the point path.
	 */
	private List<Shape2> buildFromCoordinate(ICoordinate<Integer> corner)  {
		if (printRequest.getEXTENT() != null) {
			return buildFromExtent(PrintDisplayHolder.getDisplay(), MapServiceGroup.fromCurrentSession().getSpatialReference(), corner);
		} else {
			return buildFromPoint(PrintDisplayHolder.getDisplay(), corner);
		}
	}
	
	private List<Shape2> buildFromExtent(DisplayManager display, ISpatialReference extentReference, ICoordinate<Integer> sizeWithoutMargin)  {		
		// The center is fitted so that the extent fills a view of corner width × height pixels,
		// and its scale is then rounded by MapViewUtils.roundScale.
		Center center = MapViewUtils.roundScale(MapViewUtils.centerFromExtent(printRequest.getEXTENT(), extentReference, resolution, display.getDisplayLengthUnit(), sizeWithoutMargin.getX(), sizeWithoutMargin.getY()));
		return Arrays.asList(new SimpleShape(center, sizeWithoutMargin.getX(), sizeWithoutMargin.getY(), resolution, lengthUnit));
	}
	
	private List<Shape2> buildFromPoint(DisplayManager display, ICoordinate<Integer> sizeWithoutMargin)  {
		Center center = resolveCenter(printRequest, this.outputReference, resolution, sizeWithoutMargin);
		return Arrays.asList(new SimpleShape(center, sizeWithoutMargin.getX(), sizeWithoutMargin.getY(), resolution, lengthUnit));
	}
	
	/**
	 * The center is resolved in the session spatial reference first and then moved into the output
	 * spatial reference, so the returned Center carries outputSpatialReference whenever
	 * reprojection took place.
	 */
	private Center resolveCenter(GET_ESRI_PRINT_Client printRequest, ISpatialReference outputSpatialReference, IResolution resolution, ICoordinate<Integer> sizeWithoutMargin)  {
		return reprojectCenter(resolveCenterFromClient(printRequest, resolution, sizeWithoutMargin, MapServiceGroup.fromCurrentSession().getSpatialReference()),
							   outputSpatialReference);
	}

	/**
	 * Order of precedence: an explicit X and Y (both must be non-null), then EXTENT, then the
	 * center stored in the print profile of the template that the parent context finds for this
	 * request.
	 */
	private Center resolveCenterFromClient(GET_ESRI_PRINT_Client printRequest, IResolution resolution, ICoordinate<Integer> sizeWithoutMargin, ISpatialReference preferredSpatialReference)  {
		if (printRequest.getX() != null && printRequest.getY() != null) {
			ICoordinate<Number> printRequestCoord = Coordinate.xy(printRequest.getX(), printRequest.getY());
			// Scale is passed through unchanged and rotation is converted from degrees, both taken
			// straight from the request.
			return new Center(printRequestCoord, printRequest.getScale(), Angles.fromDegreeValue(printRequest.getRotation()), preferredSpatialReference);
		} else if (printRequest.getEXTENT() != null) {
			return MapViewUtils.roundScale(MapViewUtils.centerFromExtent(printRequest.getEXTENT(), preferredSpatialReference, resolution, PrintDisplayHolder.getDisplay().getDisplayLengthUnit(), 
					sizeWithoutMargin.getX(), 
					sizeWithoutMargin.getY()));
		} else {
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "Neither center nor extent specified in print request, falling back to using extent from session", null);
			}
			// Last resort; the warning is only logged when WARN is enabled for the GEOSERVER
			// logger.
			return getParent().getContext().findPrintTemplate(printRequest).getPrintProfile().getCenter();
		} 
	}
	
	/**
	 * Reprojects only when the session and output references are not compatible. The right element
	 * of the returned pair is taken as the reprojected point. An invalid point throws with
	 * REPROJECTION_FAILED. A null pair returns the original center unchanged, still in the session
	 * reference.
	 */
	private static Center reprojectCenter(Center center, ISpatialReference outputSpatialReference)  {
		if (!SpatialReferenceRegistry.isCompatible(MapServiceGroup.fromCurrentSession().getSpatialReference(), outputSpatialReference)) {
			Pair<IPointCollSinglepoint, IPointCollSinglepoint> centerPointDisplay = MapServiceGroup.fromCurrentSession().getLayerQueries().reproject(center, outputSpatialReference);
			if (centerPointDisplay != null) {
				if (centerPointDisplay.getRight() instanceof PointCollInvalidPoint) {
					throw ThrowableUtil.wrapWithCode("failed to reproject output center (outputSpatialReference: " + outputSpatialReference + ", centerPointDisplay: " + center + ")", null, CLIENT_ERROR_CODE.REPROJECTION_FAILED);
				}
				// Only the coordinate and reference change; scale and rotation are copied from the
				// input center.
				return new Center(centerPointDisplay.getRight().getCoordinate(), center.getScale(), center.getRotation(), outputSpatialReference);
			}
		}
		return center;
	}
	
	private List<Shape2> buildFromSession()  {
		return new ExtentPrintItemBuilder(PrintDisplayHolder.getDisplay(), printRequest, outputReference, resolution, lengthUnit, layoutConfig.getCorner(resolution)).createItems();
	}
	
	/**
	 * When page geometries are given, they are collapsed into one centerpoint at the middle of the
	 * bounding box of all their vertices. That centerpoint uses the request-level scale and
	 * rotation. Otherwise there is one centerpoint per client entry. Example: vertices (0,0) and
	 * (10,4) give bounds x 0..10, y 0..4 and center (5,2).
	 */
	private static List<Shape2> buildPrintLayers(PrintLayoutParams printRequest, IResolution resolution, ILengthUnit lengthUnit, PrintSeriesSource printServiceParameters)  {

		PRINTABLE_EXTENT printableExtent;
		
		if (printRequest.getPageGeometries() != null && !printRequest.getPageGeometries().isEmpty()) {
			printableExtent = new PRINTABLE_EXTENT();
			CENTERPOINT_SCALE cp = new CENTERPOINT_SCALE();
			// Sentinel bounds, so the first parsed vertex replaces all four values.
			double minX = +1E300;
			double maxX = -1E300;
			double minY = +1E300;
			double maxY = -1E300;
			for (GEOMETRY pageGeometry : printRequest.getPageGeometries()) {
				String polygonPointsString = pageGeometry.getGeometry();
				// Separators come from ECoordStringParams.DEFAULT. A vertex with fewer than two
				// values throws ArrayIndexOutOfBoundsException, and a non-numeric value throws
				// NumberFormatException from Double.parseDouble.
				String[] polygonPoints = polygonPointsString.split(ECoordStringParams.DEFAULT.getCoordinateSeparator());
				for (String polygonPoint : polygonPoints) {
					String[] coords = polygonPoint.split(ECoordStringParams.DEFAULT.getValueSeparator());
					double x = Double.parseDouble(coords[0]);
					double y = Double.parseDouble(coords[1]);
					minX = Math.min(x, minX);
					maxX = Math.max(x, maxX);
					minY = Math.min(y, minY);
					maxY = Math.max(y, maxY);
				}
			}
			double centerX = (minX + maxX) / 2;
			double centerY = (minY + maxY) / 2;
			cp.setX(centerX);
			cp.setY(centerY);
			cp.setScale(printRequest.getScale());
			cp.setRotation(printRequest.getRotation());
			printableExtent.getCENTERPOINT_SCALES().add(cp);
		} else {
			printableExtent = toPrintableExtent(printRequest.getCenterpointScales());
		} 

		// Exceeding the page limit yields an empty list, not an exception. In the page-geometry
		// branch the count is always one, so only client centerpoint lists can hit this.
		if (printableExtent.getCENTERPOINT_SCALES().size() > PageLimits.getMaxPages(printServiceParameters)) {		
			return new ArrayList<Shape2>();
		}
		
		List<Shape2> shapeContainers = new ArrayList<Shape2>();
		final ICoordinate<Integer> sizeWithoutMargin = printServiceParameters.getCorner(resolution);
		// Envelopes are built in the session spatial reference. Each centerpoint is paired with
		// the page geometry at the same index.
		shapeContainers.addAll(buildEnvelopes(printableExtent, printRequest.getPageGeometries(), sizeWithoutMargin.getX(), sizeWithoutMargin.getY(), resolution, lengthUnit, MapServiceGroup.fromCurrentSession().getSpatialReference()));
		
		// The combined shape uses the rotation of the request's single center-point scale, not
		// per-page rotations. It is appended last, so it always follows the page shapes.
		Optional<ClosedShape> combinedEnvelope = computeCombinedCenter(shapeContainers, 
																	   printServiceParameters, 
																	   resolution,
																	   lengthUnit, 
																	   Angles.fromDegreeValue(printRequest.getCenterPointScale().getRotation()));
		if (combinedEnvelope.isPresent()) {
			shapeContainers.add(combinedEnvelope.get());
		}
		
		return shapeContainers;
	}

	/**
	 * A null X or Y is left at the CENTERPOINT_SCALE default instead of being copied. Rotation and
	 * scale are copied unconditionally, and entry order is kept.
	 */
	private static PRINTABLE_EXTENT toPrintableExtent(Collection<CENTERPOINT_SCALE_Client> centerpointScales) {
		PRINTABLE_EXTENT result = new PRINTABLE_EXTENT();
		for (CENTERPOINT_SCALE_Client centerpointScale : centerpointScales) {
			CENTERPOINT_SCALE printableCenterpointScale = new CENTERPOINT_SCALE();
			if (centerpointScale.getX() != null) {
				printableCenterpointScale.setX(centerpointScale.getX());
			}
			if (centerpointScale.getY() != null) {
				printableCenterpointScale.setY(centerpointScale.getY());
			}
			printableCenterpointScale.setRotation(centerpointScale.getRotation());
			printableCenterpointScale.setScale(centerpointScale.getScale());
			result.getCENTERPOINT_SCALES().add(printableCenterpointScale);
		}
		return result;
	}
	
	/**
	 * Returns an empty list for a null extent. Null centerpoint entries are skipped, so the result
	 * can be shorter than the centerpoint list. The page geometry is null when there are fewer
	 * geometries than centerpoints.
	 */
	private static Collection<AbstractShape> buildEnvelopes(PRINTABLE_EXTENT printableExtent, List<GEOMETRY> pageGeometries, int width, int height, IResolution resolution, ILengthUnit lengthUnit, ISpatialReference outputSpatialReference)  {
		if (printableExtent == null) {
			return new ArrayList<AbstractShape>();
		}
		Collection<AbstractShape> result = new ArrayList<AbstractShape>();
		for (int i = 0; i < printableExtent.getCENTERPOINT_SCALES().size(); i++) {
			CENTERPOINT_SCALE centerpointScale = printableExtent.getCENTERPOINT_SCALES().get(i);
			GEOMETRY pageGeometry = null; 
			if (pageGeometries != null && pageGeometries.size() > i) {
				pageGeometry = pageGeometries.get(i);
			}
			if (centerpointScale != null) {
				result.add(buildEnvelope(centerpointScale, pageGeometry, width, height, resolution, lengthUnit, outputSpatialReference));
			}
		}
		return result;
	}
	
	/**
	 * Takes the envelope of the page geometry. It treats its min and max corners as centers of a
	 * view 1.5 times the page size in pixels, at the page's scale and rotation. It keeps the
	 * lower-left corner of the view around min and the upper-right corner of the view around max.
	 * The two-point polyline therefore reaches beyond the page on both sides. Example: width 800
	 * and height 600 give a 1200 × 900 view.
	 */
	private static AbstractShape buildEnvelope(CENTERPOINT_SCALE centerpointScale, GEOMETRY pageGeometry, int width, int height, IResolution resolution, ILengthUnit lengthUnit,ISpatialReference outputSpatialReference)  {
		PointColl pageGeom = PointColl.parseCommGeometry(pageGeometry, outputSpatialReference, RequestContext.getInstance());
		EnvelopeSyn pageMapExtent = pageGeom.getEnvelope();
		ICoordinate<Double> min = pageMapExtent.getMin();
		ICoordinate<Double> max = pageMapExtent.getMax();
		List<ICoordinate<Double>> coords = new ArrayList<ICoordinate<Double>>();
		double sizeImprovement = 1.5;
		double scaledWidth = width * sizeImprovement;
		double scaledHeight = height * sizeImprovement;

		Center lowerLeftCenter = new Center(min, centerpointScale.getScale(), Angles.fromDegreeValue(centerpointScale.getRotation()), outputSpatialReference);
		coords.add(Coordinates.corner(EScreenCorner.LOWER_LEFT, lowerLeftCenter, scaledWidth, scaledHeight, resolution, lengthUnit));
		Center upperRightCenter = new Center(max, centerpointScale.getScale(), Angles.fromDegreeValue(centerpointScale.getRotation()), outputSpatialReference);
		coords.add(Coordinates.corner(EScreenCorner.UPPER_RIGHT, upperRightCenter, scaledWidth, scaledHeight, resolution, lengthUnit));
		// A two-coordinate polyline stands in for the enlarged box; only its extent matters to the
		// combined envelope below.
		return new SimpleShape(PointCollPolyline.singlepart(coords, outputSpatialReference), centerpointScale.getScale(), resolution, lengthUnit);
	}
	
	/**
	 * View size comes from the template extent, falling back to its corner. If both are null no
	 * combined shape is produced. Otherwise the union of all shape envelopes is fitted into that
	 * view.
	 */
	private static Optional<ClosedShape> computeCombinedCenter(List<Shape2> shapeContainers, PrintSeriesSource printServiceParameters, IResolution resolution, ILengthUnit lengthUnit, IAngle rotation) {
		ICoordinate<Integer> viewDimension = printServiceParameters.getExtent(resolution);
		if (viewDimension == null) {
			viewDimension = printServiceParameters.getCorner(resolution);
		}		
		if (viewDimension != null) {
			ISpatialReference sr = MapServiceGroup.fromCurrentSession().getSpatialReference();
			double minX = +1E300;
			double maxX = -1E300;
			double minY = +1E300;
			double maxY = -1E300;
			for (Shape2 container : shapeContainers) {
				EnvelopeSyn screenEnvelope = container.getEnvelope();
				// Ends up holding the reference of the last shape; the session reference is kept
				// only when the list is empty.
				sr = container.getSpatialReference();
				double minLocalX = screenEnvelope.getMin().getX();
				double maxLocalX = screenEnvelope.getMax().getX();
				double minLocalY = screenEnvelope.getMin().getY();
				double maxLocalY = screenEnvelope.getMax().getY();
				if (minLocalX < minX) {
					minX = minLocalX;
				}
				if (maxLocalX > maxX) {
					maxX = maxLocalX;
				}
				if (minLocalY < minY) {
					minY = minLocalY;
				}
				if (maxLocalY > maxY) {
					maxY = maxLocalY;
				}
			}
			ICoordinate<Number> min = Coordinate.xy(minX, minY);
			ICoordinate<Number> max = Coordinate.xy(maxX, maxY);
			EnvelopeSyn extent = new EnvelopeSyn(min, max, sr);
			// Grows the union by the display margin factor before fitting, so the computed scale
			// leaves room around the outermost pages.
			extent.expandByMargin(PrintDisplayHolder.getDisplay().getDisplayMarginFactor());
			Center center = MapViewUtils.centerFromEnvelope(extent, rotation, resolution, lengthUnit, viewDimension.getX(), viewDimension.getY());
			// Scale is rounded to a whole number, for example 2500.4 becomes 2500. The center is
			// then rebuilt with the passed rotation and the union's spatial reference.
			center.setScale(Math.round(center.getScale()));
			center = new Center(Coordinate.xy(center.getCoordinate().getX(), center.getCoordinate().getY()), center.getScale(), rotation, sr);
			// Sized to the view dimension in pixels, the same width and height used to compute the
			// center's scale.
			return Optional.of(new ClosedShape(center, viewDimension.getX(), viewDimension.getY(), resolution, lengthUnit));
		} else {
			return Optional.empty();
		}
	}

}
