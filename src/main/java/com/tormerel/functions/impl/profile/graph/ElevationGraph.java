/*
 * Renders a terrain profile as a raster chart. The constructor sizes the plot, reserves a legend
 * strip below it when there is more than one section, and fixes both axes and their tick values
 * from the profile bounds. render() then paints the plot background, grid lines and labels, each
 * group's filled profile and markers, the frame, and finally the legend. Every profile coordinate
 * passes through toPixel, which needs the axes built by computeTicks, so computeTicks must run
 * before any drawing; the constructor makes sure of that. computeTicks also sets labelWidth, which
 * drawYLabels reads.
 */
package com.tormerel.functions.impl.profile.graph;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.controller.measure.NumberFormatBuilder;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.functions.impl.legend.LegendUtil;
import com.tormerel.functions.impl.markup.style.area.StyleSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElevationGraph {

  private static final Font labelFont = new Font("Verdana", Font.PLAIN, 10);

  private static final Font titleFont = new Font("Verdana", Font.BOLD, 10);

  /**
   * Measures label text before any Graphics2D exists: a null transform means identity, with
   * antialiasing on and fractional metrics off.
   */
  private static final FontRenderContext measureContext =
      new FontRenderContext(null, true, false);

  private static final int padding = 3;

  private static final double epsilon = 1e-10;

  private static final double unit = 1d;

  private static final Color background = Color.WHITE;

  /**
   * Pixels taken from the bottom of the image for the legend strip when the graph has a header.
   */
  private static final int headerHeight = 45;

  private final TerrainProfile profile;

  private final Dimension size;

  private final Dimension plotSize;

  private final Rectangle2D.Double headerArea;

  private final int decimals;

  private final ILengthUnit lengthUnit;

  /**
   * Set only by computeTicks and null until it runs.
   */
  private Axis xAxis;

  private Axis yAxis;

  /**
   * Width of the widest y label. It fixes where the plot starts horizontally and is the right edge
   * that drawYLabels aligns labels to.
   */
  private double labelWidth;

  private final boolean hasHeader;

  public ElevationGraph(TerrainProfile profile, int width, int height, int xDivisions,
      int yDivisions, int decimals, ILengthUnit lengthUnit, int sectionCount) {
    this.decimals = decimals;
    this.lengthUnit = lengthUnit;
    this.profile = profile;
    this.size = new Dimension(width, height);
    // A single section gets no legend and keeps the full height for the plot.
    this.hasHeader = (sectionCount > 1);
    int plotHeight = height;
    if (hasHeader)
      plotHeight -= headerHeight;
    this.plotSize = new Dimension(width, plotHeight);
    if (hasHeader) {
      // The header starts where the plot ends: height 300 gives a plot 255 pixels high and a
      // header from y 255 to 300.
      this.headerArea = new Rectangle2D.Double(0, plotSize.height, width, headerHeight);
    } else
      this.headerArea = null;
    computeTicks(profile.getBounds(), xDivisions, yDivisions);
  }

  private void computeTicks(Rectangle2D.Double bounds, int xTicks, int yTicks) {
    double rangeY = bounds.height;
    // A flat profile has zero height, and niceStep would then take log10 of zero, so the span
    // becomes one unit and the y axis still has a nonzero range.
    if (rangeY < epsilon) {
      rangeY = unit;
    }
    double stepX = niceStep(bounds.width, xTicks);
    double stepY = niceStep(rangeY, yTicks);
    // Only the height is used, to reserve a line for the x labels under the plot.
    double labelHeight =
        labelFont.getStringBounds("0" + lengthUnit.getLabel(), measureContext).getHeight();
    int count = 0;
    labelWidth = 0;
    double minY = bounds.y;
    double maxY = bounds.y + rangeY;
    // Floors minY to a step multiple; for negative values % keeps the sign, so that gives the
    // multiple above minY and one more step is taken down, e.g. -7 with step 5 gives -5, then -10.
    double startYTicks = minY - minY % stepY;
    if (startYTicks < 0d) {
      startYTicks -= stepY;
    }
    // Caps the loop at 1000 steps. A step that is tiny compared with the range would otherwise run
    // very long, so the method throws instead.
    int safe = 1000;
    // ticksY ends at the first step multiple at or above maxY, which becomes the top of the y
    // axis: with minY 12, maxY 87 and step 20 it starts at 0 and stops at 100.
    double ticksY = startYTicks;
    labelWidth = labelFont.getStringBounds(new NumberFormatBuilder().setValue(startYTicks)
        .setPrecision(decimals).setSuffix(lengthUnit.getLabel()).build(), measureContext)
        .getWidth();
    // the widest y label determines where the plot area starts
    while (ticksY < maxY) {
      ticksY += stepY;
      String text = new NumberFormatBuilder().setValue(ticksY).setPrecision(decimals)
          .setSuffix(lengthUnit.getLabel()).build();
      Rectangle2D bound = labelFont.getStringBounds(text, measureContext);
      if (bound.getWidth() > labelWidth)
        labelWidth = bound.getWidth();
      count++;
      if (count > safe)
        throw ThrowableUtil.create("ElevationGraph: failed to calculate y tick steps");
    }
    double minX = bounds.x;
    double maxX = bounds.x + bounds.width;
    // For positive minX this rounds up to the first step multiple at or above minX, so minX 130
    // with step 100 gives 200. maxXTicks rounds maxX down, which keeps the x ticks inside the data
    // range while the x axis itself spans exactly minX to maxX.
    double startXTicks = minX - minX % stepX;
    if (startXTicks < minX) {
      startXTicks += stepX;
    }
    double maxXTicks = maxX - maxX % stepX;
    // The left margin holds the widest y label, the bottom margin holds one line of x labels, and
    // padding applies elsewhere. Width minus one keeps the right border pixel inside the image.
    int graphStartX = (int) Math.ceil(labelWidth) + padding;
    int graphStartY = padding;
    int graphEndX = (plotSize.width - 1) - padding;
    int graphEndY = plotSize.height - (int) Math.ceil(labelHeight) - padding;
    this.xAxis = new Axis(minX, maxX, graphStartX, graphEndX);
    // The y axis spans the rounded tick range rather than the data range, so its lowest and
    // highest ticks fall on the frame edges.
    this.yAxis = new Axis(startYTicks, ticksY, graphStartY, graphEndY);
    for (double tX = startXTicks; tX <= maxXTicks && isStepValid(tX, stepX); tX += stepX) {
      this.xAxis.getTicks().add(tX);
    }
    for (double tY = startYTicks; tY <= ticksY && isStepValid(tY, stepY); tY += stepY) {
      this.yAxis.getTicks().add(tY);
    }
  }

  // guards against steps too small to change the loop variable
  private static boolean isStepValid(double tValue, double step) {
    // Also false for a zero, negative or NaN step, so both tick loops end in each of these cases.
    if (tValue + step > tValue) {
      return true;
    }
    ThrowableUtil.logDebug(Logs.CLIENT, "Measure3D ElevationGraph: loop variable check failed.", null);
    return false;
  }

  public RasterImage render() {
    // The image covers the plot and the header; drawFrame paints only the plot part.
    BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = (Graphics2D) image.getGraphics();
    drawFrame(graphics);
    if (hasHeader)
      drawHeader(graphics);
    return new RasterImage(image, Resolutions.LOW);
  }

  private void drawFrame(Graphics2D graphics) {
    // Only the plot rectangle is filled here. drawHeader fills the header strip.
    fillBackground(graphics, plotSize, background);
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    graphics.setFont(labelFont);
    // Grid lines and labels come first so the profile fills paint over them. The border comes last
    // so it stays on top.
    drawYLabels(graphics);
    drawXLabels(graphics);
    drawSeries(graphics);
    graphics.setStroke(new BasicStroke(1f));
    graphics.setColor(Color.DARK_GRAY);
    graphics.drawRect(xAxis.getPixelStart(), yAxis.getPixelStart(), xAxis.getPixelLength(),
        yAxis.getPixelLength());
  }

  private void drawSeries(Graphics2D graphics) {
    // Groups are drawn in index order, so a later group paints over an earlier one where they
    // overlap.
    for (int g = 0; g < profile.countCompleteGroups(); g++) {
      drawProfile(graphics, g);
    }
  }

  private void drawProfile(Graphics2D graphics, int g) {
    List<List<ICoordinate<Double>>> polylines = profile.getPolylines(g);
    List<GeneralPath> paths = toPaths(polylines);
    // Each polyline becomes a region closed down to the bottom of the plot.
    List<Area> areas = buildAreas(paths, polylines);
    if (profile.hasBackgroundPolylines(g)) {
      List<List<ICoordinate<Double>>> bgPolylines = profile.getBackgroundPolylines(g).get();
      List<GeneralPath> bgPaths = toPaths(bgPolylines);
      List<Area> bgAreas = buildAreas(bgPaths, bgPolylines);
      // Every foreground region is removed from each background region, so the background fill
      // shows only where the group's own profile leaves room. The background is painted first and
      // the foreground on top of it.
      for (Area bgArea : bgAreas) {
        subtractAll(bgArea, areas);
      }
      fillAreas(graphics, bgAreas, profile.getBackgroundSymbol(g));
      strokePaths(graphics, bgPaths, profile.getBackgroundSymbol(g));
    }
    fillAreas(graphics, areas, profile.getSymbol(g));
    strokePaths(graphics, paths, profile.getSymbol(g));
    // Markers come last so they sit above fills and outlines.
    for (List<ICoordinate<Double>> polyline : polylines) {
      drawPolyline(graphics, polyline, profile.getLineSymbol(g));
    }
  }

  private static void fillAreas(Graphics2D graphics, List<Area> areas, StyleSymbol symbol) {
    // One painter set-up serves every area in the list.
    symbol.createPainter(Resolutions.LOW).apply(graphics);
    for (Area area : areas) {
      graphics.fill(area);
    }
  }

  private List<GeneralPath> toPaths(List<List<ICoordinate<Double>>> polylines) {
    List<GeneralPath> paths = new ArrayList<>();
    for (List<ICoordinate<Double>> polyline : polylines) {
      paths.add(toPath(polyline));
    }
    return paths;
  }

  private static void subtractAll(Area area, List<Area> toSubtract) {
    for (Area subtract : toSubtract) {
      area.subtract(subtract);
    }
  }

  private Area buildArea(GeneralPath path, List<ICoordinate<Double>> polyline) {
    // The path is copied so the open outline in paths stays unclosed for stroking; only the copy
    // is closed for filling.
    GeneralPath closedPath = new GeneralPath(path);
    closeUnderAxis(closedPath, polyline);
    return new Area(closedPath);
  }

  private static Area clipToRect(GeneralPath path, Rectangle2D.Double bounds) {
    // The rectangle supplies only its left edge, right edge and bottom; the copy is closed down to
    // that bottom.
    GeneralPath closedPath = new GeneralPath(path);
    double xStart = bounds.x;
    double xEnd = bounds.x + bounds.width;
    double yEnd = bounds.y + bounds.height;
    closeRegion(closedPath, xStart, xEnd, yEnd);
    return new Area(closedPath);
  }

  private List<Area> buildAreas(List<GeneralPath> paths,
      List<List<ICoordinate<Double>>> polylines) {
    List<Area> areas = new ArrayList<>();
    // Pairs paths and polylines by index and stops at the shorter list.
    for (int i = 0; i < paths.size() && i < polylines.size(); i++) {
      areas.add(buildArea(paths.get(i), polylines.get(i)));
    }
    return areas;
  }

  private static void strokePaths(Graphics2D graphics, List<GeneralPath> paths,
      StyleSymbol symbol) {
    // Outlines use the symbol's outline painter rather than its fill painter.
    symbol.getOutline().createPainter(Resolutions.LOW).apply(graphics);
    for (GeneralPath path : paths) {
      graphics.draw(path);
    }
  }

  private void closeUnderAxis(GeneralPath path, List<ICoordinate<Double>> polyline) {
    // Needs at least one point, because get(0) throws on an empty polyline. The region drops
    // straight down under the first and last points to the plot's bottom pixel.
    double xStart = toPixel(polyline.get(0)).getX();
    double xEnd = toPixel(polyline.get(polyline.size() - 1)).getX();
    double yEnd = yAxis.getPixelEnd();
    closeRegion(path, xStart, xEnd, yEnd);
  }

  // closes the path down to yEnd so that it encloses the region below the line
  private static void closeRegion(GeneralPath path, double xStart, double xEnd, double yEnd) {
    // Goes down from the line's end, across to xStart, and closePath returns to the first point. A
    // line from (10,50) to (90,40) with yEnd 200 encloses (10,50), (90,40), (90,200), (10,200).
    path.lineTo(xEnd, yEnd);
    path.lineTo(xStart, yEnd);
    path.closePath();
  }

  private void drawYLabels(Graphics2D graphics) {
    int i = 0;
    for (double yTick : yAxis.getTicks()) {
      // Image y grows downward, so the offset along the axis is subtracted from the bottom pixel.
      int pixelY = yAxis.getPixelEnd() - (int) Math.round(yAxis.toPixel(yTick));
      int labelOffset;
      // The lowest and highest ticks lie on the frame, so only inner ticks get a grid line. The
      // offset moves the baseline below the tick by 2 pixels at the bottom, 7 at the top and 4
      // elsewhere.
      if (NumberFormatter.approxEquals(yTick, yAxis.getMin())) {
        labelOffset = 2;
      } else if (NumberFormatter.approxEquals(yTick, yAxis.getMax())) {
        labelOffset = 7;
      } else {
        labelOffset = 4;
        graphics.setColor(Color.LIGHT_GRAY);
        graphics.drawLine(xAxis.getPixelStart(), pixelY, xAxis.getPixelEnd(), pixelY);
      }
      String text = new NumberFormatBuilder().setValue(yTick).setPrecision(decimals)
          .setSuffix(lengthUnit.getLabel()).build();
      Rectangle2D bounds = labelFont.getStringBounds(text, measureContext);
      int spaceOffset;
      spaceOffset = 1;
      graphics.setColor(Color.BLACK);
      // Right-aligns each label on labelWidth plus one pixel: labelWidth 40 and text width 28
      // start the text at x 13.
      graphics.drawString(text, (int) (labelWidth - bounds.getWidth()) + spaceOffset,
          pixelY + labelOffset - spaceOffset);
    }
  }

  private void drawXLabels(Graphics2D graphics) {
    int i = 0;
    for (double xTick : xAxis.getTicks()) {
      int pixelX = xAxis.getPixelStart() + (int) Math.round(xAxis.toPixel(xTick));
      String text = new NumberFormatBuilder().setValue(xTick).setPrecision(decimals)
          .setSuffix(lengthUnit.getLabel()).build();
      Rectangle2D bounds = labelFont.getStringBounds(text, measureContext);
      int labelOffset;
      if (NumberFormatter.approxEquals(xTick, xAxis.getMin())) {
        // The first tick's label starts at the tick instead of being centred on it.
        labelOffset = 0;
      } else {
        labelOffset = (int) (bounds.getWidth() / 2d);
      }
      // keep the label inside the plot area on the right side
      if (pixelX - labelOffset + bounds.getWidth() > xAxis.getPixelEnd()) {
        // Shifts the label left by its overflow. With pixelX 300, width 40 and a centring offset
        // of 20 against a pixelEnd of 310, the overflow is 10, so the offset becomes 30 and the
        // text spans 270 to 310.
        labelOffset += (pixelX - labelOffset + bounds.getWidth() - xAxis.getPixelEnd());
      }
      graphics.setColor(Color.LIGHT_GRAY);
      graphics.drawLine(pixelX, yAxis.getPixelStart(), pixelX, yAxis.getPixelEnd());
      graphics.setColor(Color.BLACK);
      // Baseline 5 pixels above the bottom of the plot, inside the margin reserved from
      // labelHeight.
      graphics.drawString(text, pixelX - labelOffset, plotSize.height - 5);
    }
  }

  private void drawPolyline(Graphics2D graphics, List<ICoordinate<Double>> polyline,
      SimpleLineSymbol lineSymbol) {
    if (Objects.isVoid(polyline))
      return;
    if (!lineSymbol.isMarkerEnabled()) {
      return;
    }
    GeneralPath path = new GeneralPath();
    List<GeneralPath> backPaths = new ArrayList<>();
    for (ICoordinate<Double> dtmPoint : polyline) {
      ICoordinate<Double> pixelPoint = toPixel(dtmPoint);
      // Only points flagged with the original-segment marker get a mark. Each becomes a
      // zero-length path at its pixel, stroked with the line symbol's painter.
      if (dtmPoint.getIdentifier() == PointColl.ORIGINAL_SEGMENT_MARKER) {
        GeneralPath backPath = new GeneralPath();
        backPath.moveTo(pixelPoint.getX(), pixelPoint.getY());
        backPath.lineTo(pixelPoint.getX(), pixelPoint.getY());
        backPaths.add(backPath);
      }
    }
    lineSymbol.createPainter(Resolutions.LOW).apply(graphics);
    for (GeneralPath backPath : backPaths) {
      graphics.draw(backPath);
    }
  }

  private GeneralPath toPath(List<ICoordinate<Double>> polyline) {
    GeneralPath path = new GeneralPath();
    boolean first = true;
    for (ICoordinate<Double> dtmPoint : polyline) {
      ICoordinate<Double> pixelPoint = toPixel(dtmPoint);
      if (first) {
        first = false;
        // The first point starts the subpath, and an empty list gives an empty path.
        path.moveTo(pixelPoint.getX(), pixelPoint.getY());
        continue;
      }
      path.lineTo(pixelPoint.getX(), pixelPoint.getY());
    }
    return path;
  }

  private ICoordinate<Double> toPixel(ICoordinate<Double> dtmPoint) {
    // The axis values are offsets: x is added to the left edge and y is subtracted from the bottom
    // edge. The identifier is copied into the pixel point.
    double px = xAxis.getPixelStart() + xAxis.toPixel(dtmPoint.getX());
    double py = yAxis.getPixelEnd() - yAxis.toPixel(dtmPoint.getY());
    return CoordinateBuilder.xy(px, py).id(dtmPoint.getIdentifier()).build();
  }

  public double getResolution() {
    double xPixelLength = xAxis.getPixelEnd() - xAxis.getPixelStart();
    double yPixelLength = yAxis.getPixelEnd() - yAxis.getPixelStart();
    // Vertical pixels per unit divided by horizontal pixels per unit. With x range 1000 over 500
    // pixels and y range 100 over 250 pixels, ratio is 0.5 and the result is 1000 * 0.5 / 100 = 5.
    double ratio = (yPixelLength * unit) / xPixelLength;
    double xRange = xAxis.getRange();
    double yRange = yAxis.getRange();
    return (xRange * ratio) / yRange;
  }

  // picks the closest of the nice factors for the given range and number of divisions
  private static double niceStep(double range, int divisions) {
    double[] nice = {0.1d, 0.2d, 0.25d, 0.5d, 1d};
    double exp10 = Math.round(Math.log10(range));
    double pow10 = Math.pow(10d, exp10);
    // For range 730 and 5 divisions, log10 rounds to 3, pow10 is 1000 and norm is 0.146. 0.1 is
    // nearer than 0.2, so the step is 100.
    double norm = range / pow10 / divisions;
    double bestDiff = 100000d;
    double best = norm;
    for (double n : nice) {
      double diff = Math.abs(norm - n);
      // Strict comparison lets ties keep the earlier, smaller factor, so a norm below 0.1 always
      // gives 0.1.
      if (diff < bestDiff) {
        bestDiff = diff;
        best = n;
      }
    }
    return best * pow10;
  }

  protected void drawHeader(Graphics2D graphics) {
    fillShape(graphics, headerArea, Color.WHITE);
    double minItemWidth = 80;
    List<Integer> areas = profile.getGroupIds();
    int len = areas.size();
    // Items share the width evenly but are never narrower than 80 pixels. A 400-pixel header with
    // 3 groups gives 133 each; with 8 groups each is 80, and together they reach 640.
    int itemWidth = (int) Math.max(minItemWidth, headerArea.width / (double) len);
    Dimension itemSize = new Dimension(itemWidth, (int) headerArea.height);
    for (int i = 0; i < areas.size(); i++) {
      int regionId = areas.get(i);
      drawLegendItem(graphics,
          new Rectangle2D.Double(headerArea.x + (i * itemSize.width), headerArea.y,
              itemSize.width, itemSize.height),
          regionId);
    }
  }

  private void drawLegendItem(Graphics2D graphics, Rectangle2D.Double bounds, int region) {
    int symbolWidth = 40;
    int symbolHeight = 25;
    int padding = 10;
    // The symbol box is 40 by 25, inset 10 from the item's top-left. The text area starts right
    // after it and leaves 10 pixels above and below.
    Rectangle2D.Double symbolArea =
        new Rectangle2D.Double(bounds.x + padding, bounds.y + padding, symbolWidth, symbolHeight);
    Rectangle2D.Double textArea = new Rectangle2D.Double(symbolArea.x + symbolArea.width,
        bounds.y + padding, bounds.width - symbolArea.width, bounds.height - (padding * 2));
    // region is a group id from getGroupIds, passed as it is to the profile lookups.
    StyleSymbol symbol = profile.getSymbol(region);
    StyleSymbol backSymbol = null;
    if (profile.hasBackgroundSymbol(region)) {
      backSymbol = profile.getBackgroundSymbol(region);
    }
    drawSymbol(graphics, symbolArea, symbol, backSymbol);
    drawText(graphics, textArea, profile.getTitle(region));
  }

  private static void drawSymbol(Graphics2D graphics, Rectangle2D.Double area, StyleSymbol symbol,
      StyleSymbol backSymbol) {
    graphics.setColor(Color.WHITE);
    graphics.fill(area);
    // Draws a miniature of the chart: two ridge lines across the box, the background one peaking
    // at 20% of the height and the foreground one at 37%. Both are closed down to the box bottom.
    double firstY = area.y + area.height * 0.4d;
    double firstX0 = area.x + area.width * 0.5d;
    double firstX1 = area.x + area.width * 0.6d;
    double firstY0 = area.y + area.height * 0.2d;
    double firstY1 = firstY;
    GeneralPath firstPath = new GeneralPath();
    firstPath.moveTo(area.x, firstY);
    firstPath.lineTo(firstX0, firstY0);
    firstPath.lineTo(firstX1, firstY1);
    firstPath.lineTo(area.x + area.width, firstY);
    double secondY = area.y + area.height * 0.75d;
    double secondX0 = area.x + area.width * 0.45d;
    double secondX1 = area.x + area.width * 0.7d;
    double secondY0 = area.y + area.height * 0.37d;
    double secondY1 = secondY;
    GeneralPath secondPath = new GeneralPath();
    secondPath.moveTo(area.x, secondY);
    secondPath.lineTo(secondX0, secondY0);
    secondPath.lineTo(secondX1, secondY1);
    secondPath.lineTo(area.x + area.width, secondY);
    Area secondArea = clipToRect(secondPath, area);
    if (backSymbol != null) {
      Area firstArea = clipToRect(firstPath, area);
      // As in drawProfile, the foreground region is cut out of the background region so the two
      // fills do not overlap.
      firstArea.subtract(secondArea);
      fillAreas(graphics, Collections.singletonList(firstArea), backSymbol);
      strokePaths(graphics, Collections.singletonList(firstPath), backSymbol);
    }
    fillAreas(graphics, Collections.singletonList(secondArea), symbol);
    strokePaths(graphics, Collections.singletonList(secondPath), symbol);
    graphics.setColor(Color.BLACK);
    graphics.setStroke(new BasicStroke());
    graphics.draw(area);
  }

  private static void drawText(Graphics2D graphics, Rectangle2D.Double area, String text) {
    if (text == null)
      return;
    double padding = 3d;
    int maxTextWidth = (int) (area.width - (padding * 2));
    Font font = titleFont;
    // Measures with the title font in the graphics' own render context. The text is truncated only
    // when it is wider than the area minus 3 pixels on each side.
    if (font.getStringBounds(text, graphics.getFontRenderContext())
        .getWidth() > maxTextWidth) {
      text = LegendUtil.truncateText(text, font, maxTextWidth);
    }
    graphics.setFont(font);
    graphics.setColor(Color.BLACK);
    LineMetrics metrics = font.getLineMetrics(text, graphics.getFontRenderContext());
    float ascent = metrics.getAscent();
    // Baseline at the top plus the ascent, so the glyph tops sit at the area's top edge.
    graphics.drawString(text, (int) (area.x + padding), (int) (area.y + ascent));
  }

  private static void fillBackground(Graphics2D graphics, Dimension size, Color color) {
    Rectangle2D.Double area = new Rectangle2D.Double(0, 0, size.width, size.height);
    fillShape(graphics, area, color);
  }

  private static void fillShape(Graphics2D graphics, Shape shape, Color color) {
    // Sets the background colour as well, which later clearRect calls on this graphics use.
    graphics.setBackground(color);
    graphics.setColor(color);
    graphics.fill(shape);
  }

}
