/*
 * Builds the Gson JSON that describes an Esri print job: page overview settings, either a list of
 * pages or a seamless index block, dynamic image elements and legend settings. createPrintJson is
 * the entry point. It always writes the version first, then runs the index-line path when index
 * geometry exists and the template is visible, and the series path when more than one page index
 * exists and the template is locked. If both paths run on the same object, a later write to the
 * same key replaces the earlier one. Besides writing JSON, the page paths write the resulting
 * scale and extent back into the client print bean, so callers see that bean changed.
 */
package com.tormerel.functions.controller.print.settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.controller.print.index.pages.PrintPageBuilder;
import com.tormerel.functions.controller.print.index.pages.SeriesPrintValidator;
import com.tormerel.functions.controller.print.indexinfo.IndexJsonBuilder;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.esri.UnitConverter;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthImpl;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Holds static helpers only; the private constructor prevents instances.
 */
final class PageOverviewJson {

	/**
	 * Key shared by page objects and the seamless block, so both carry scale under the same name.
	 */
	private static final String SCALE = "scale";

	private PageOverviewJson() {
	}

	/**
	 * A null request skips both dynamic elements and the legend, so the result then holds only the
	 * version and whatever the page paths wrote.
	 */
	static JsonObject createPrintJson(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template,
			final PrintRequest request) {
		final JsonObject result = new JsonObject();
		addVersion(result);
		if (clientPrint.getINDEX_GEOMETRY() != null && template.isVisible()) {
			buildSimpleJsonString(clientPrint, template, result);
		}
		// Series output needs at least two page indices; a single index produces no pages from
		// this branch.
		if (clientPrint.getCENTERPOINT_SCALE_MULTI() != null
				&& clientPrint.getCENTERPOINT_SCALE_MULTI().getPAGE_INDICES().size() > 1 && template.isLocked()) {
			buildOverlapJsonString(clientPrint, template, result);
		}

		if (request != null) {
			addDynamicElements(clientPrint, template, request, result);
			addPageLegend(request, result);
		}
		return result;
	}

	/**
	 * Fills the given object in place and returns its serialized text, so the caller's object and
	 * the returned string match.
	 */
	static String buildJsonString(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template,
			JsonObject pages) {
		addPageOverview(template, clientPrint, pages);
		addSeamlessOrPages(clientPrint, template, pages);
		return pages.toString();
	}

	/**
	 * Returns an empty string and leaves pages untouched when there is no multi-page client or the
	 * validator rejects the page count for the current display; createPrintJson ignores this
	 * return value.
	 */
	static String buildOverlapJsonString(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template,
			JsonObject pages) {
		final CENTERPOINT_SCALE_MULTI_Client centerPoint = clientPrint.getCENTERPOINT_SCALE_MULTI();
		if (centerPoint == null) {
			return "";
		}
		final List<?> pageIndices = centerPoint.getPAGE_INDICES();
		if (!SeriesPrintValidator.isValidSeries(PrintDisplayHolder.getDisplay(), pageIndices.size(), template)) {
			return "";
		}
		addPageOverview(template, clientPrint, pages);
		addPages(clientPrint, template, pages);

		return pages.toString();
	}

	/**
	 * Emits one image element per icon field of the request's template whose resolved value is not
	 * empty; the dynamicElements array is added even when every field was skipped.
	 */
	static void addDynamicElements(GET_ESRI_PRINT_Client clientPrint, EsriPrintTemplate template,
			PrintRequest printRequest, JsonObject pages) {

		final List<PrintField> fields = printRequest.getPrintTemplate().getIconFields();
		final JsonArray elements = new JsonArray();
		for (final PrintField printField : fields) {
			final String value = EsriPrintWebmapFactory.resolveFieldValue(printField, printRequest);
			if (value.equals("")) {
				continue;
			}
			final JsonObject icon = new JsonObject();
			icon.addProperty("type", "image");
			icon.addProperty("value", value);
			icon.addProperty("name", printField.getName());
			elements.add(icon);
		}
		pages.add("dynamicElements", elements);
	}

	/**
	 * The loop stops one short of the list size, so with four shapes only indices 0 to 2 become
	 * page objects, while the scale and extent update below still uses all four; an empty list
	 * produces an empty pages array.
	 */
	private static void addPages(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template,
			JsonObject pages) {
		final List<Shape2> finalPageList = findPageList(clientPrint, template);
		final JsonArray pageList = new JsonArray();
		for (int i = 0; i < finalPageList.size() - 1; i++) {
			pageList.add(createPageJson(i, finalPageList));
		}
		pages.add("pages", pageList);
		updateClientScaleAndExtent(clientPrint, finalPageList);
	}

	/**
	 * An empty list leaves the client's scale and extent as they were; otherwise scale comes from
	 * the last shape and the extent covers every point of every shape.
	 */
	private static void updateClientScaleAndExtent(final GET_ESRI_PRINT_Client clientPrint,
			final List<Shape2> finalPageList) {
		if (!finalPageList.isEmpty()) {
			clientPrint.setScale(finalPageList.get(finalPageList.size() - 1).getScale());

			final List<ICoordinate<Double>> allPoints = new ArrayList<>();
			finalPageList.stream().map(IPointColl::<ICoordinate<Double>>getPointColl).forEach(allPoints::addAll);
			clientPrint.setEXTENT(computeExtent(allPoints));
		}
	}

	private static Extent toExtent(final IPointColl geometry) {
		return computeExtent(geometry.getPointColl());
	}

	/**
	 * Bounds start inverted at plus and minus Double.MAX_VALUE so the first point sets them; an
	 * empty list returns those inverted bounds unchanged. Example: points (1,5) and (3,2) give x 1
	 * to 3 and y 2 to 5.
	 */
	private static Extent computeExtent(List<ICoordinate<Double>> allPoints) {
		Double minX = Double.MAX_VALUE;
		Double maxX = -Double.MAX_VALUE;
		Double minY = Double.MAX_VALUE;
		Double maxY = -Double.MAX_VALUE;

		for (ICoordinate<Double> p : allPoints) {
			minX = Math.min(minX, p.getX());
			maxX = Math.max(maxX, p.getX());
			minY = Math.min(minY, p.getY());
			maxY = Math.max(maxY, p.getY());
		}
		final Extent extent = new Extent();
		extent.setXmin(minX);
		extent.setXmax(maxX);
		extent.setYmin(minY);
		extent.setYmax(maxY);
		return extent;
	}

	/**
	 * Uses the template resolution only when the hires option is checked, otherwise LOW. The
	 * index-line preview wins over series pages when both could apply, and with neither an empty
	 * list is returned, which makes updateClientScaleAndExtent skip its update.
	 */
	private static List<Shape2> findPageList(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template) {
		final IResolution resolution = clientPrint.isHires_Option_Checked() ? template.getResolution()
				: Resolutions.LOW;

		if (template.isVisible() && clientPrint.getINDEX_GEOMETRY() != null) {
			return PrintPageBuilder.buildIndexLinePreviewPages(PrintLayoutParams.ofEsriPrint(clientPrint), resolution,
					defaultLengthUnit(), template);
		}
		if (template.isLocked()) {
			return PrintPageBuilder.buildSeriesPages(PrintLayoutParams.ofEsriPrint(clientPrint), resolution,
					defaultLengthUnit(), template);
		}
		return new ArrayList<>();
	}

	/**
	 * Takes the length unit from the spatial reference of the current session's map service group.
	 */
	private static ILengthUnit defaultLengthUnit() {
		return MapServiceGroup.fromCurrentSession().getSpatialReference().getLengthUnit();
	}

	/**
	 * Unlike createCenterPageJson, this page carries no pageNumber property.
	 */
	private static JsonObject createPageJson(final int pageNumberIndex, final List<Shape2> finalPageList) {
		final JsonObject page = new JsonObject();
		addLegendFlag(page);
		addCenterProperties(finalPageList.get(pageNumberIndex), page);
		addPlaceholder(pageNumberIndex, page);
		return page;
	}

	/**
	 * Rotation is taken in degrees from the shape's frame, and the center comes from the shape
	 * itself rather than from a client bean.
	 */
	private static void addCenterProperties(final Shape2 priorCenter, final JsonObject page) {
		page.addProperty(SCALE, priorCenter.getScale());
		page.addProperty("rotation", priorCenter.getFrame().getRotation().getDegreeValue());
		final ICoordinate<Double> centroid = priorCenter.getCenter();
		page.addProperty("centerX", centroid.getX());
		page.addProperty("centerY", centroid.getY());
	}

	/**
	 * Does the same as buildJsonString but is reachable only inside this class.
	 */
	private static String buildSimpleJsonString(final GET_ESRI_PRINT_Client clientPrint,
			final EsriPrintTemplate template, JsonObject pages) {
		addPageOverview(template, clientPrint, pages);
		addSeamlessOrPages(clientPrint, template, pages);
		return pages.toString();
	}

	private static void addVersion(JsonObject pages) {
		pages.addProperty("version", "0.1");
	}

	/**
	 * If the template is neither visible nor locked the overview stays invisible, but its three
	 * graphics groups are still written.
	 */
	private static void addPageOverview(final EsriPrintTemplate template, final GET_ESRI_PRINT_Client clientPrint,
			JsonObject pages) {
		// When the template is both visible and locked, the locked rule decides: visibility
		// follows hasSeriesOverviewPage, not isRotated.
		boolean pageOverviewVisible = false;
		if (template.isVisible()) {
			pageOverviewVisible = template.isRotated();
		}
		if (template.isLocked()) {
			pageOverviewVisible = template.hasSeriesOverviewPage();
		}

		final JsonObject pageOverview = new JsonObject();
		pageOverview.addProperty("visible", pageOverviewVisible);
		addPageGraphics(clientPrint, pageOverview);
		addOverlapGraphics(clientPrint, pageOverview);
		addIndexGraphics(template, clientPrint, pageOverview);
		pages.add("pageOverview", pageOverview);
	}

	/**
	 * Legend visibility uses the request's default-aware flag, and layerCompositeExport is passed
	 * through unchanged.
	 */
	private static void addPageLegend(final PrintRequest printRequest, final JsonObject pages) {
		final JsonObject pageLegend = new JsonObject();
		pageLegend.addProperty("visible", printRequest.isLegendOrDefault());
		pageLegend.addProperty("layerCompositeExport", printRequest.isLayerCompositeLegend());
		pages.add("pageLegend", pageLegend);
	}

	/**
	 * Each color is written only when set, so with neither color the pageGraphics object is empty;
	 * it is attached first and filled afterwards through the same reference.
	 */
	private static void addPageGraphics(final GET_ESRI_PRINT_Client clientPrint, final JsonObject pageOverview) {
		final JsonObject pageGraphics = new JsonObject();
		pageOverview.add("pageGraphics", pageGraphics);
		if (clientPrint.getOverview_Border_Color() != null) {
			addColorArray(clientPrint.getOverview_Border_Color(), pageGraphics, "colorStroke");
		}
		if (clientPrint.getOverview_Fill_Color() != null) {
			addColorArray(clientPrint.getOverview_Fill_Color(), pageGraphics, "colorFill");
		}
	}

	/**
	 * Colors arrive as comma-separated integers; three parts get a fourth value of 100 appended,
	 * so "255,0,0" becomes [255,0,0,100], while other counts are kept as given. Integer.valueOf
	 * throws NumberFormatException on any part with spaces or non-digits.
	 */
	private static void addColorArray(final String colorString, final JsonObject graphics,
			final String propertyName) {
		final JsonArray colorArray = new JsonArray();
		final String[] colorStringSplitted = colorString.split(",");
		for (final String colorStringSplitedval : colorStringSplitted) {
			colorArray.add(Integer.valueOf(colorStringSplitedval));
		}
		if (colorArray.size() == 3) {
			colorArray.add(Integer.valueOf(100));
		}
		graphics.add(propertyName, colorArray);
	}

	/**
	 * Geometry goes onto pageOverview itself, not into pageGraphicsIndex, and only when index
	 * geometry exists and the template's print index shows the index line; in that case a missing
	 * index line color falls back to the overview border color.
	 */
	private static void addIndexGraphics(final EsriPrintTemplate printTemplate,
			final GET_ESRI_PRINT_Client clientPrint, final JsonObject pageOverview) {
		final JsonObject pageGraphicsIndex = new JsonObject();
		pageOverview.add("pageGraphicsIndex", pageGraphicsIndex);
		String indexLineColor = clientPrint.getIndex_Line_Color();
		if (clientPrint.getINDEX_GEOMETRY() != null && printTemplate.getTemplate().getPRINT_INDEX().isShow_Index_Line()) {
			pageOverview.add("geometry", IndexJsonBuilder.toJsonArray(clientPrint.getINDEX_GEOMETRY()));
			if (indexLineColor == null) {
				indexLineColor = clientPrint.getOverview_Border_Color();
			}
		}
		addOptionalColor(indexLineColor, pageGraphicsIndex, "visibleStroke", "colorStroke");
		addOptionalColor(clientPrint.getIndex_Annotation_Color(), pageGraphicsIndex, "visibleAnnotation",
				"colorAnnotation");
	}

	/**
	 * The overlap graphics reuse the overview fill color, so setting that color affects both
	 * pageGraphics and pageGraphicsOverlap.
	 */
	private static void addOverlapGraphics(final GET_ESRI_PRINT_Client clientPrint, final JsonObject pageOverview) {
		final JsonObject pageGraphicsOverlap = new JsonObject();
		pageOverview.add("pageGraphicsOverlap", pageGraphicsOverlap);
		addOptionalColor(clientPrint.getOverview_Fill_Color(), pageGraphicsOverlap, "visibleFill", "colorFill");
	}

	/**
	 * A null color writes only visible=false; a set color writes only the color array, with no
	 * visible property at all.
	 */
	private static void addOptionalColor(final String colorString, final JsonObject graphics, final String visiblePropertyName,
			final String colorPropertyName) {
		if (colorString == null) {
			graphics.addProperty(visiblePropertyName, false);
		} else {
			addColorArray(colorString, graphics, colorPropertyName);
		}
	}

	/**
	 * BooleanUtils.isTrue treats a null flag as false, so an unset seamless option falls through
	 * to the page list.
	 */
	private static void addSeamlessOrPages(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template,
			JsonObject pages) {
		if (BooleanUtils.isTrue(clientPrint.isIndex_Seamless())) {
			final JsonObject seamless = new JsonObject();
			// This writes the client's scale as it was before computeSeamlessScale replaces it
			// below, so the JSON scale and the bean's new scale can differ.
			seamless.addProperty(SCALE, clientPrint.getScale());

			final INDEX_GEOMETRY_Client indexGeom = clientPrint.getINDEX_GEOMETRY();
			seamless.add("geometry", IndexJsonBuilder.toJsonArray(indexGeom));
			final JsonObject seamlessSpatialReference = new JsonObject();
			// The wkid comes from the EPSG code of the display map's spatial reference, which is
			// also used to parse the index geometry below.
			final ISpatialReference indexSpatialRef = PrintDisplayHolder.getDisplay().getMap().getSpatialReference();
			seamlessSpatialReference.addProperty("wkid", indexSpatialRef.getEPSGCode());
			seamless.add("spatialReference", seamlessSpatialReference);
			pages.add("seamless", seamless);

			final IPointColl seamGeom = PointColl.parseCommGeometry(indexGeom.getGEOMETRY(), indexSpatialRef,
					RequestContext.getInstance());
			final double scale = computeSeamlessScale(clientPrint, template, seamGeom);
			clientPrint.setScale(scale);
			// The extent covers the raw index geometry, without the buffer used for the scale.
			clientPrint.setEXTENT(toExtent(seamGeom));

		} else {
			final JsonArray pageList = new JsonArray();
			// add pages from centerpoint scale client
			for (int pageNumberIndex = 0; pageNumberIndex < clientPrint.getCenterpoint_Scales()
					.size(); pageNumberIndex++) {
				final JsonObject page = createCenterPageJson(pageNumberIndex, clientPrint);
				pageList.add(page);
			}
			pages.add("pages", pageList);
			// Scale and extent are recomputed from findPageList, not from the centerpoint entries
			// that produced the JSON pages.
			updateClientScaleAndExtent(clientPrint, findPageList(clientPrint, template));
		}
	}

	/**
	 * Treats the first two margin values as page width and height; fewer than two keeps the
	 * client's scale. Scale is the larger of extent width over page width and extent height over
	 * page height in meters. Example: a 2000 m by 1000 m buffered extent on a 0.5 m by 0.4 m page
	 * gives 4000 and 2500, so 4000.
	 */
	private static double computeSeamlessScale(final GET_ESRI_PRINT_Client clientPrint, final EsriPrintTemplate template,
			final IPointColl seamGeom) {
		final double[] pageSize = template.getMargins();
		if (pageSize.length < 2) {
			return clientPrint.getScale();
		}
		final ILengthUnit pageUnit = UnitConverter.toPageLengthUnit(template.getPageUnits());
		final ILength pageWidth = new LengthImpl(pageSize[0], pageUnit);
		final ILength pageHeight = new LengthImpl(pageSize[1], pageUnit);

		final ILengthUnit mapUnit = MapServiceGroup.fromCurrentSession().getSpatialReference().getLengthUnit();
		final List<ICoordinate<Double>> cornerPoints = computeBufferedPoints(clientPrint, seamGeom, template, pageUnit,
				mapUnit);
		final Extent extent = computeExtent(cornerPoints);

		final ILength extentWidth = new LengthImpl(extent.getXmax() - extent.getXmin(), mapUnit);
		final ILength extentHeight = new LengthImpl(extent.getYmax() - extent.getYmin(), mapUnit);
		return Math.max(extentWidth.getMeterValue() / pageWidth.getMeterValue(),
				extentHeight.getMeterValue() / pageHeight.getMeterValue());
	}

	/**
	 * The buffer is margins[1] times the client's current scale, converted from page units to map
	 * units. Example: 0.2 m at scale 1000 gives 200 m. It must run before setScale, because it
	 * reads the old scale.
	 */
	private static List<ICoordinate<Double>> computeBufferedPoints(final GET_ESRI_PRINT_Client clientPrint,
			final IPointColl seamGeom, final EsriPrintTemplate template, final ILengthUnit pageUnit,
			final ILengthUnit mapUnit) {
		final List<ICoordinate<Double>> cornerPoints = new ArrayList<>();
		final Double delta = new LengthImpl(template.getMargins()[1] * clientPrint.getScale(), pageUnit)
				.getValue(mapUnit);
		seamGeom.getPointColl().stream().forEach(point -> addCornerPoints(point, delta, cornerPoints));
		return cornerPoints;
	}

	/**
	 * Adds the four corners of a square of half-side delta around the point, so the extent grows
	 * by delta on every side.
	 */
	private static void addCornerPoints(final ICoordinate<Double> point, final Double delta,
			final List<ICoordinate<Double>> cornerPoints) {
		cornerPoints.add(Coordinate.xy(point.getX() - delta, point.getY() - delta));
		cornerPoints.add(Coordinate.xy(point.getX() - delta, point.getY() + delta));
		cornerPoints.add(Coordinate.xy(point.getX() + delta, point.getY() - delta));
		cornerPoints.add(Coordinate.xy(point.getX() + delta, point.getY() + delta));
	}

	/**
	 * Page numbers are 1-based strings, so index 0 becomes "1".
	 */
	private static JsonObject createCenterPageJson(final int pageNumberIndex, final GET_ESRI_PRINT_Client clientPrint) {
		final JsonObject page = new JsonObject();
		addPageNumber(pageNumberIndex, page);
		addLegendFlag(page);
		addCenterPointProperties(clientPrint.getCenterpoint_Scales().get(pageNumberIndex), page);
		addPlaceholder(pageNumberIndex, page);
		return page;
	}

	private static void addPageNumber(final int pageNumberIndex, final JsonObject page) {
		page.addProperty("pageNumber", String.valueOf(pageNumberIndex + 1));
	}

	private static void addLegendFlag(final JsonObject page) {
		page.addProperty("isLegend", false);
	}

	private static void addPlaceholder(int pageNumberIndex, JsonObject pages) {
		// intentionally empty: pages currently get no placeholders
	}

	/**
	 * Values are copied straight from the centerpoint bean, with no unit or rotation conversion.
	 */
	private static void addCenterPointProperties(final CENTERPOINT_SCALE_Client center, final JsonObject page) {
		page.addProperty(SCALE, center.getScale());
		page.addProperty("rotation", center.getRotation());
		page.addProperty("centerX", center.getX());
		page.addProperty("centerY", center.getY());
	}
}
