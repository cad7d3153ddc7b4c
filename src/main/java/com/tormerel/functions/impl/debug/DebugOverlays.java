/*
 * Builds diagnostic overlays for a rendered map: red corner ticks drawn straight onto a raster
 * image, and marker pairs (a hollow outline plus a text label) that show the main map frame, its
 * root frame, an optional current extent and the project's initial and full extents.
 * collectDebugInfo is the entry point. It reads the shared display from PrintDisplayHolder and
 * does nothing unless debug mode is on. It gathers markers from envelopeDebugInfo, mapDebugInfo
 * and extentDebugInfo, and each of these ends in buildDebugFigures. pointDebugInfo and
 * envelopeDebugInfo read the same global display again to turn a 12-dot label offset into map
 * units.
 */
package com.tormerel.functions.impl.debug;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.marker.ShortSinglePointMarker;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.symbol.fill.FillStyle;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.measure.UnitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class DebugOverlays {
  /**
   * Length in pixels of each of the two ticks drawn at every image corner.
   */
  private static final int CORNER_LENGTH = 20;

  private DebugOverlays() {
    // nothing to do here
  }
  
  /**
   * Draws an L-shaped pair of ticks at each of the four corners, using width - 1 and height - 1 as
   * the last pixel so every line stays inside the image. For a 100x50 image the bottom-left pair
   * runs from (0,49) to (20,49) and from (0,49) to (0,29).
   */
  public static void drawCornerMarks(final RasterImage image) {
    image.drawLine(ArgbColor.RED, 0, 0, CORNER_LENGTH, 0);
    image.drawLine(ArgbColor.RED, 0, 0, 0, CORNER_LENGTH);

    image.drawLine(ArgbColor.RED, 0, image.getDisplayHeight() - 1, CORNER_LENGTH, image.getDisplayHeight() - 1);
    image.drawLine(ArgbColor.RED, 0, image.getDisplayHeight() - 1, 0, image.getDisplayHeight() - 1 - CORNER_LENGTH);

    image.drawLine(ArgbColor.RED, image.getDisplayWidth() - 1, image.getDisplayHeight() - 1, image.getDisplayWidth() - 1 - CORNER_LENGTH, image.getDisplayHeight() - 1);
    image.drawLine(ArgbColor.RED, image.getDisplayWidth() - 1, image.getDisplayHeight() - 1, image.getDisplayWidth() - 1, image.getDisplayHeight() - 1 - CORNER_LENGTH);

    image.drawLine(ArgbColor.RED, image.getDisplayWidth() - 1, 0, image.getDisplayWidth() - 1 - CORNER_LENGTH, 0);
    image.drawLine(ArgbColor.RED, image.getDisplayWidth() - 1, 0, image.getDisplayWidth() - 1, CORNER_LENGTH);
  }

  public static List<Marker<?>> collectDebugInfo(final Function<DisplayManager, MapFrame> registry) {
    final List<Marker<?>> overlays = new ArrayList<>();
    // Any exception in the block below is only logged, and the list is returned with whatever
    // markers were added before the failure.
    try {
      final DisplayManager display = PrintDisplayHolder.getDisplay();
      if (display.isDebugMode()) {
        // The current extent is optional, so its dark-blue outline is added only when the display
        // has one.
        if (display.getCurrentExtent() != null) {
          overlays.addAll(envelopeDebugInfo(display.getCurrentExtent(), ArgbColor.DARK_BLUE, "external call"));
        }
        // The caller-supplied function picks the map frame that belongs to this display.
        overlays.addAll(mapDebugInfo(registry.apply(display)));
        overlays.addAll(extentDebugInfo(GroupProjectSession.requireGroupProject()));
      }
    } catch (final Exception exception) {
      ThrowableUtil.logWarn(Logs.UTIL, "error occurred while attempting to create some debug information, execution will continue without that information", exception);
    }
    return overlays;
  }

  /**
   * Adds two dark-green outline-and-label pairs: one for the frame itself and one for its root
   * frame.
   */
  public static List<Marker<?>> mapDebugInfo(final MapFrame map) {
    final List<Marker<?>> overlays = new ArrayList<>();
    overlays.addAll(pointDebugInfo(map,       ArgbColor.DARK_GREEN, "main map (full)"));
    overlays.addAll(pointDebugInfo(map.getRoot(), ArgbColor.DARK_GREEN, "main map (visible)"));
    return overlays;
  }

  public static List<Marker<?>> extentDebugInfo(final GroupProject project) {
    final List<Marker<?>> overlays = new ArrayList<>();
    overlays.addAll(envelopeDebugInfo(project.getInitialExtent(), ArgbColor.DARK_BLUE, "initial extent"));
    overlays.addAll(envelopeDebugInfo(project.getFullExtent(), ArgbColor.RED, "full extent"));
    return overlays;
  }

  public static List<Marker<?>> pointDebugInfo(final MapFrame map, final ArgbColor color, final String label) {
    final DisplayManager display          = PrintDisplayHolder.getDisplay();
    // Map units covered by one output dot at the display's resolution, length unit and current
    // scale. It is used to place the label 12 dots right of and above the lower corner. For
    // example, 0.5 units per dot moves the label 6 units on each axis.
    final double unitsPerDot = UnitUtil.getUnitsPerDot(display.getResolution(), display.getLengthUnit(), display.getViewState().getScale());
    // Fractional positions -1 and 1 on both axes give the two corners that are printed in the
    // description and used to anchor the label.
    final ICoordinate        min = map.fromFractions(new double[] {-1.00, -1.00});
    final ICoordinate        max = map.fromFractions(new double[] { 1.00,  1.00});
    // Each bound is printed with two decimals, padded to a width of 8. For example, a min of
    // (10.5, 20) appears as "main map (full) [   10.50/   20.00 > ...".
    final String description = String.format("%s [%8.2f/%8.2f > %8.2f/%8.2f]", label, min.getX(), min.getY(), max.getX(), max.getY());
    // The X and Y values are cast to Double, so these coordinates must hold Double values at run
    // time; otherwise a ClassCastException is thrown, which collectDebugInfo logs.
    final IPointCollSinglepoint displace = PointCollPoint.singlepart(Coordinate.xy((Double) min.getX() + 12 * unitsPerDot, (Double) min.getY() + 12 * unitsPerDot), map.getSpatialReference());
    return buildDebugFigures(map.getPolygon(8), displace, description, color);
  }

  public static List<Marker<?>> envelopeDebugInfo(final EnvelopeSyn envelope, final ArgbColor color, final String label) {
    final DisplayManager display          = PrintDisplayHolder.getDisplay();
    final double unitsPerDot = UnitUtil.getUnitsPerDot(display.getResolution(), display.getLengthUnit(), display.getViewState().getScale());
    final String description = String.format("%s [%8.2f/%8.2f > %8.2f/%8.2f]",
        label, envelope.getMin().getX(), envelope.getMin().getY(), envelope.getMax().getX(), envelope.getMax().getY());
    // The outline is the envelope's rectangle, and the label uses the envelope's own spatial
    // reference.
    final IPointCollPolygon        polygon  = PointCollPolygon.fromEnvelope(envelope);
    final IPointCollSinglepoint    displace = PointCollPoint.singlepart(Coordinate.xy(envelope.getMin().getX() + 12 * unitsPerDot,
        envelope.getMin().getY() + 12 * unitsPerDot), envelope.getSpatialReference());
    return buildDebugFigures(polygon, displace, description, color);
  }

  /**
   * Always returns exactly two markers in this order: a hollow outline stroked in the given
   * colour, then the text placed at the displacement point in the same colour.
   */
  protected static List<Marker<?>> buildDebugFigures(final IPointCollPolygon polygon, final IPointCollSinglepoint displace, final String text, final ArgbColor color) {
    final List<Marker<?>> list = new ArrayList<>();
    list.add(new LocationMarker(polygon, new FillStyle(FillMode.HOLLOW, color, StrokeStyle.SOLID, color, 5d)));
    list.add(new ShortSinglePointMarker(displace, TextSymbol.create(text, color, 12d)));
    return list;
  }
}
