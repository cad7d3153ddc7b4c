/*
 * Turns a print request into the list of page shapes to render, choosing the layout from the
 * output mode that PrintOutputTypes derives from the request. buildPages dispatches to one builder
 * per mode. Each builder returns one SimpleShape per page, sized by the template's corner at the
 * current resolution. The series and index-line builders then append one ClosedShape overview page
 * that encloses all the others. The two static builders take their layout, resolution, unit and
 * page source as arguments rather than from the instance fields, so they can be called without a
 * builder instance.
 */
package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.Page_Index;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.functions.a.options.AbstractShape;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.SimpleShape;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.controller.print.output.PrintOutputTypes;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.output.ChartMode;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Builds pages for the different print modes.
 */
public class PrintPageBuilder {

    /**
     * Template that supplies the page size in pixels through getCorner(resolution); it is also
     * passed to code that expects a PrintSeriesSource, for page limits and the overview size.
     */
    private final PrintTemplate context;
    /**
     * The incoming print request; it decides the mode and carries the extent, index geometry and
     * layout values read by the builders.
     */
    private final GET_PRINT_Client printClient;
    private final ISpatialReference spatialReference;
    private final IResolution resolution;
    private final ILengthUnit unit;

    // -----------------------------------------------------------------------------------------------------------------
    // Class construction
    // -----------------------------------------------------------------------------------------------------------------

    PrintPageBuilder(PrintTemplate context, GET_PRINT_Client printClient, ISpatialReference spatialReference, IResolution resolution, ILengthUnit unit) {
        // The constructor is package-private, so instances are created only from this package; it
        // only stores the arguments.
        this.context = context;
        this.printClient = printClient;
        this.spatialReference = spatialReference;
        this.resolution = resolution;
        this.unit = unit;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Public interface
    // -----------------------------------------------------------------------------------------------------------------

    List<Shape2> buildPages() {
        // Each case builds a fresh list; the two multi-page modes that use PrintLayoutParams go
        // through the public static builders, and any mode not listed falls back to the default
        // interactive page.
        switch(getMode()) {
            case SINGLE:                        return buildSinglePage();
            case MULTI_SERIES:                  return buildSeriesPages(PrintLayoutParams.ofPrint(printClient), resolution, unit, context);
            case MULTI_INDEX_LINE:              return buildIndexLinePages();
            case MULTI_INDEX_LINE_WITH_PREVIEW: return buildIndexLinePreviewPages(PrintLayoutParams.ofPrint(printClient), resolution, unit, context);
            default:                            return buildDefaultPages(context.getCorner(resolution));
        }
    }

    private ChartMode getMode() {
        return PrintOutputTypes.determineOutputType(printClient);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Single print page
    // -----------------------------------------------------------------------------------------------------------------

    private List<Shape2> buildSinglePage() {

        // Delegates the whole single-page case to ExtentCalculator, which gets the shared print
        // display, the request and the page corner, and returns its page list unchanged.
        return new ExtentCalculator(
                PrintDisplayHolder.getDisplay(),
                printClient,
                spatialReference,
                resolution,
                unit,
                context.getCorner(resolution)
        ).computeExtent();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Serial print pages
    // -----------------------------------------------------------------------------------------------------------------

    public static List<Shape2> buildSeriesPages(final PrintLayoutParams layoutParams, final IResolution resolution, final ILengthUnit unit, final PrintSeriesSource PrintSeriesSource) {

        // The corner is used as the page width and height in pixels for every page in the series.
        final ICoordinate<Integer> corner = PrintSeriesSource.getCorner(resolution);
        final IAngle rotation = CenterPointUtil.computeAngle(layoutParams);
        // convCenter only feeds mainPage, whose world width and height set the step between
        // neighbouring pages; the per-page centers are built separately below.
        final Center convCenter = CenterPointUtil.toCenter(layoutParams.getCenterPointScaleMulti(), rotation, MapServiceGroup.fromCurrentSession().getSpatialReference());

        // Get the pages that are to be printed
        final AbstractShape mainPage = new SimpleShape(convCenter, corner.getX(), corner.getY(), resolution, unit);
        final double mainWidth = mainPage.getWorldWidth();
        final double mainHeight = mainPage.getWorldHeight();
        // Each Page_Index holds a column and row offset from the series center, in whole pages.
        final List<Page_Index> pageIndices = layoutParams.getCenterPointScaleMulti().getPAGE_INDICES();

        // check if everything is fine here
        if (!SeriesPrintValidator.isValidSeries(PrintDisplayHolder.getDisplay(), pageIndices.size(), PrintSeriesSource)) {
            return new ArrayList<>();
        }

        final List<Shape2> pages = new ArrayList<>();

        // Get displacement
        final double dispWidth = mainWidth * ((100 - layoutParams.getCenterPointScaleMulti().getOverlap()) * 0.01);
        final double dispHeight = mainHeight * ((100 - layoutParams.getCenterPointScaleMulti().getOverlap()) * 0.01);

        // Center point of the series
        final ICoordinate<Double> from = Coordinate.xy(layoutParams.getCenterPointScaleMulti().getX(), layoutParams.getCenterPointScaleMulti().getY());  // = center
        // Create the pages
        final IMatrixTransform rotationTransform = MatrixTransforms.instance().rotate(Angles.fromDegreeValue(layoutParams.getCenterPointScaleMulti().getRotation()));
        for (final Page_Index pageIndex : pageIndices) {
            // X grows with the column index but Y is subtracted, so a positive row index places
            // the page below the center; index (2, 1) with steps 900 and 600 gives an offset of
            // (+1800, -600).
            final ICoordinate<Double> rawTo = Coordinate.xy(layoutParams.getCenterPointScaleMulti().getX() + (pageIndex.getX_Index() * dispWidth), layoutParams.getCenterPointScaleMulti().getY() - (pageIndex.getY_Index() * dispHeight));
            // rotate the offset from the center
            final double dx = rawTo.getX() - from.getX();
            final double dy = rawTo.getY() - from.getY();

            final ICoordinate<Double> rawDir = Coordinate.xy(dx, dy);
            // Rotating the offset vector, not the absolute point, turns the whole grid about the
            // series center, so with zero rotation each page sits exactly at its raw position.
            final ICoordinate<Double> rotatedDir = rotationTransform.transform(rawDir);

            final ICoordinate pos = Coordinates.sum(from, rotatedDir);
            // Every page shares the series scale and the angle from CenterPointUtil.computeAngle,
            // and only its position differs.
            final Center pageCenter = new Center(pos, layoutParams.getCenterPointScaleMulti().getScale(), rotation, MapServiceGroup.fromCurrentSession().getSpatialReference());
            pages.add(new SimpleShape(pageCenter, corner.getX(), corner.getY(), resolution, unit));
        }

        // The overview is added last, after all series pages, and only when the source can give a
        // page size.
        final Optional<ClosedShape> mergedPage = buildOverviewPage(pages, layoutParams.getPageGeometries(), PrintSeriesSource, resolution, unit);
        mergedPage.ifPresent(pages::add);
        return pages;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Index line preview print pages
    // -----------------------------------------------------------------------------------------------------------------

    private List<Shape2> buildIndexLinePages() {
        // The index line extent is fetched from the request's index geometry in the session's
        // spatial reference; a null result means no pages can be built.
        final PRINTABLE_EXTENT extent = IndexPlotExtents.fetchExtent(printClient.getINDEX_GEOMETRY(), context, MapServiceGroup.fromCurrentSession().getSpatialReference());
        if (extent == null) {
            return new ArrayList<>();
        }
        // Check if # of CENTERPOINT_SCALES is valid
        if (extent.getCENTERPOINT_SCALES().size() > PageLimits.getMaxPages(context)) {
            return new ArrayList<>();
        }
        final List<Shape2> pages = new ArrayList<>();
        // Get all pages
        final ICoordinate<Integer> corner = context.getCorner(resolution);
        pages.addAll(toPages(extent, corner.getX(), corner.getY(), resolution, unit, MapServiceGroup.fromCurrentSession().getSpatialReference()));
        // Add overview page
        final Optional<ClosedShape> mergedPage = buildOverviewPage(pages, Collections.emptyList(), context, resolution, unit);
        mergedPage.ifPresent(pages::add);
        return pages;
    }

    /**
     * Same flow as buildIndexLinePages, but the center points come straight from the layout
     * parameters, so there is no null extent to check.
     */
    public static List<Shape2> buildIndexLinePreviewPages(final PrintLayoutParams layoutParams, final IResolution resolution, final ILengthUnit unit, final PrintSeriesSource PrintSeriesSource) {
        final PRINTABLE_EXTENT extent = toPrintableExtent(layoutParams.getCenterpointScales());
        // Check if # of CENTERPOINT_SCALES is valid
        if(extent.getCENTERPOINT_SCALES().size() > PageLimits.getMaxPages(PrintSeriesSource)){
            return new ArrayList<>();
        }
        final List<Shape2> pages = new ArrayList<>();
        // Get all pages
        final ICoordinate<Integer> corner = PrintSeriesSource.getCorner(resolution);
        pages.addAll(toPages(extent, corner.getX(), corner.getY(), resolution, unit, MapServiceGroup.fromCurrentSession().getSpatialReference()));
        // Add overview page
        final Optional<ClosedShape> mergedPage = buildOverviewPage(pages, layoutParams.getPageGeometries(), PrintSeriesSource, resolution, unit);
        mergedPage.ifPresent(pages::add);
        return pages;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Default interactive pages
    // -----------------------------------------------------------------------------------------------------------------

    private List<Shape2> buildDefaultPages(final ICoordinate<Integer> corner) {
        // Create the page
        if (printClient.getEXTENT() != null) {
            return buildExtentPages(PrintDisplayHolder.getDisplay(), MapServiceGroup.fromCurrentSession().getSpatialReference(), corner);
        } else {
            return buildPlotPages(PrintDisplayHolder.getDisplay(), corner);
        }
    }

    private List<Shape2> buildExtentPages(final DisplayManager display, final ISpatialReference spatialReference, final ICoordinate<Integer> corner) {
        // The center is computed so the requested extent fits a page of corner size, then the
        // scale is rounded by MapViewUtils.roundScale.
        final Center unroundedCenter = MapViewUtils.centerFromExtent(printClient.getEXTENT(), spatialReference, resolution, display.getLengthUnit(), corner.getX(), corner.getY());
        final Center convCenter = MapViewUtils.roundScale(unroundedCenter);
        // Arrays.asList returns a fixed-size list, so callers cannot add an overview page or any
        // other page to this result.
        return Arrays.asList(new SimpleShape(
                convCenter,
                corner.getX(),
                corner.getY(),
                resolution,
                unit
        ));
    }

    private List<Shape2> buildPlotPages(final DisplayManager display, final ICoordinate<Integer> corner) {
        // Takes the display's current center and scale as they are, then rounds the scale like the
        // extent case does.
        final Center unroundedCenter = display.getCenter();
        final Center convCenter = MapViewUtils.roundScale(unroundedCenter);
        return Arrays.asList(new SimpleShape(
                convCenter,
                corner.getX(),
                corner.getY(),
                resolution,
                unit
        ));
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Shared utility methods
    // -----------------------------------------------------------------------------------------------------------------

    private static Optional<ClosedShape> buildOverviewPage(final List pages, final List<GEOMETRY> pageGeometries, final PrintSeriesSource seriesSource, final IResolution resolution, final ILengthUnit unit) {

        // The overview size comes from the source's extent and falls back to its corner; if both
        // are null there is no overview page.
        ICoordinate<Integer> pageSize = seriesSource.getExtent(resolution);

        if (pageSize == null) {
            pageSize = seriesSource.getCorner(resolution);
        }
        if (pageSize != null) {
            // The ±1E300 starting values let the first coordinate seen replace them through min
            // and max.
            double minX = 1E300, maxX = -1E300;
            double minY = 1E300, maxY = -1E300;
            ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
            if (pageGeometries != null && !pageGeometries.isEmpty()) {
                // Determine envelope from the given page geometries
                for(final GEOMETRY pageGeometry : pageGeometries) {
                    // Each geometry string is split into coordinates and then into values with the
                    // default coordinate string separators; only the first two values of each
                    // coordinate are read, as x and y.
                    final String[] coords = pageGeometry.getGeometry().split(ECoordStringParams.DEFAULT.getCoordinateSeparator());
                    for(final String coord : coords) {
                        final String[] values = coord.split(ECoordStringParams.DEFAULT.getValueSeparator());
                        final double x = Double.parseDouble(values[0]);
                        final double y = Double.parseDouble(values[1]);
                        minX = Math.min(x, minX);
                        maxX = Math.max(x, maxX);
                        minY = Math.min(y, minY);
                        maxY = Math.max(y, maxY);
                    }
                }
            } else {
                // Otherwise, get envelope from the pages
                for (final Shape2 page : (List<Shape2>) pages) {
                    final EnvelopeSyn envelope = page.getEnvelope();
                    // The spatial reference is overwritten by each page in turn, so the envelope
                    // ends up in the last page's reference.
                    spatialReference = page.getSpatialReference();
                    final double pMinX = envelope.getMin().getX();
                    final double pMaxX = envelope.getMax().getX();
                    final double pMinY = envelope.getMin().getY();
                    final double pMaxY = envelope.getMax().getY();
                    if (pMinX < minX) {
                        minX = pMinX;
                    }
                    if (pMaxX > maxX) {
                        maxX = pMaxX;
                    }
                    if (pMinY < minY) {
                        minY = pMinY;
                    }
                    if (pMaxY > maxY) {
                        maxY = pMaxY;
                    }
                }
            }
            final ICoordinate<Double> corner1 = Coordinate.xy(minX, minY);
            final ICoordinate<Double> corner2 = Coordinate.xy(maxX, maxY);
            final EnvelopeSyn envelope = new EnvelopeSyn(corner1, corner2, spatialReference);
            // Expand the envelope by a margin to add some space around the index pages
            envelope.expandByMargin(PrintDisplayHolder.getDisplay().getDisplayMarginFactor());
            // Fits the widened envelope into a page of pageSize pixels with no rotation, which
            // gives the overview a center and a scale.
            final Center unroundedCenter = MapViewUtils.centerFromEnvelope(envelope, Angles.zero(), resolution, unit, pageSize.getX(), pageSize.getY());
            // Rounds the scale to the nearest whole number; for example 2513.6 becomes 2514.
            unroundedCenter.setScale(Math.round(unroundedCenter.getScale()));
            // Create a new center with the rounded scale
            final ICoordinate coordinateRounded = Coordinate.xy(unroundedCenter.getCoordinate().getX(), unroundedCenter.getCoordinate().getY());
            // A new Center is built from the same point, the rounded scale, zero rotation and the
            // resolved spatial reference, and it backs the overview shape.
            final Center roundedCenter = new Center(coordinateRounded, unroundedCenter.getScale(), Angles.zero(), spatialReference);
            return Optional.of(new ClosedShape(roundedCenter, pageSize.getX(), pageSize.getY(), resolution, unit));
        }
        return Optional.empty();
    }

    /**
     * Converts client center points into the PRINTABLE_EXTENT form that toPages reads; the result
     * is never null, even for an empty input.
     */
    private static PRINTABLE_EXTENT toPrintableExtent(final Collection<CENTERPOINT_SCALE_Client> centerpointScales) {
        final PRINTABLE_EXTENT extent = new PRINTABLE_EXTENT();
        for(final CENTERPOINT_SCALE_Client centerpointScaleClient : centerpointScales) {
            final CENTERPOINT_SCALE centerpointScale = new CENTERPOINT_SCALE();
            // A null X or Y is not copied and stays at the new bean's default, while rotation and
            // scale are always copied.
            if(centerpointScaleClient.getX() != null) centerpointScale.setX(centerpointScaleClient.getX());
            if(centerpointScaleClient.getY() != null) centerpointScale.setY(centerpointScaleClient.getY());
            centerpointScale.setRotation(centerpointScaleClient.getRotation());
            centerpointScale.setScale(centerpointScaleClient.getScale());
            extent.getCENTERPOINT_SCALES().add(centerpointScale);
        }
        return extent;
    }

    /**
     * A null extent gives an empty collection, and null center points are skipped, so the page
     * count can be lower than the number of center points.
     */
    private static Collection<AbstractShape> toPages(final PRINTABLE_EXTENT extent, final int width, final int height, final IResolution resolution, final ILengthUnit unit, final ISpatialReference spatialReference) {
        if (extent == null) {
            return new ArrayList<>();
        }
        final Collection<AbstractShape> pages = new ArrayList<>();
        // The double cast reinterprets the extent's list as CENTERPOINT_SCALE entries without
        // converting them.
        for (final CENTERPOINT_SCALE cp : (List<CENTERPOINT_SCALE>) (List) extent.getCENTERPOINT_SCALES()){
            if (cp != null)
                pages.add(toPage(cp, width, height, resolution, unit, spatialReference));
        }
        return pages;
    }

    private static AbstractShape toPage(final CENTERPOINT_SCALE centerpointScale, final int width, final int height, final IResolution resolution, final ILengthUnit unit, final ISpatialReference spatialReference) {
        // Each page gets its own scale and rotation, the rotation read in degrees, all in the
        // spatial reference the caller passes.
        final ICoordinate coordinate = Coordinate.xy(centerpointScale.getX(), centerpointScale.getY());
        final Center center = new Center(coordinate, centerpointScale.getScale(), Angles.fromDegreeValue(centerpointScale.getRotation()), spatialReference);
        return new SimpleShape(center, width, height, resolution, unit);
    }

}
