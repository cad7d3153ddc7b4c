/*
 * Builds a routing-directions PDF for one route: a summary block with stop names, totals and
 * optional start and end times, an optional map image, a table with one row per maneuver, a
 * disclaimer and optional header and footer logos. The constructor fixes the profile, number
 * precision and reading direction, and every table and cell builder then reads those fields.
 * addContent adds the blocks in page order and closes the document. postProcess then stamps a
 * page-numbered footer onto each page, but only when the result has at least two pages. When the
 * user language is Arabic, each table mirrors its column weights and cell order, and each cell is
 * given right-to-left run direction.
 */
package com.tormerel.core.util.m.pdfresource;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.tormerel.comm.beans.netw.Enum_Directions_Maneuver_Type;
import com.tormerel.comm.beans.wocomm_cs.ROUTE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ROUTING_DIRECTIONS_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.Routing_Directions_Length_Unit_List;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.functions.controller.routing.RouteHandler;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.w3c.dom.Element;

public class RoutingDirectionsPdf extends PdfResource {

  /**
   * Edge length in points of each maneuver icon; it is scaled to a 12 x 12 square whatever its
   * source size.
   */
  private static final int ICON_SIZE = 12;

  private static final int FULL_WIDTH_PERCENT = 100;
  private static final int WIDE_COLUMN_WEIGHT = 80;
  private static final int NARROW_COLUMN_WEIGHT = 20;
  private static final int SPACING_MEDIUM = 10;
  private static final int CELL_PADDING = 5;
  private static final int COLUMN_SPAN = 2;
  private static final int VERTICAL_ALIGN_MIDDLE = 5;

  /**
   * Column weights for the directions table; each set sums to 100, so a weight equals that
   * column's share of the width in percent (4+12+45+17+11+11 with coordinates, 4+12+62+11+11
   * without).
   */
  private static final int COORDINATE_COLSPAN = 6;
  private static final int WIDE_DATA_COLUMN_WEIGHT = 62;
  private static final int TABLE_WIDTH_SMALL = 11;
  private static final int TABLE_WIDTH_MEDIUM = 11;
  private static final int DIRECTION_COLUMN_WEIGHT = 17;
  private static final int MANEUVER_COLUMN_WEIGHT = 45;
  private static final int ICON_SIZE_SMALL = 12;
  private static final int NARROW_MARGIN_WEIGHT = 4;
  private static final int TABLE_WIDTH_LARGE = 11;

  private static final int SMALL_FONT_SIZE = 9;

  /**
   * Divisors used by the length and duration formatters; 1609.3 is the metre length of a statute
   * mile, rounded.
   */
  private static final double SECONDS_PER_MINUTE = 60.0;
  private static final double METERS_PER_KILOMETER = 1000.0;
  private static final double METERS_PER_MILE = 1609.3;

  /**
   * The map image is forced to this size whatever its source dimensions (about a 1.62:1 ratio), so
   * a source with another aspect ratio is stretched.
   */
  public static final int MAP_IMAGE_WIDTH = 500;
  public static final int MAP_IMAGE_HEIGHT = 309;

  /**
   * A plain file path, so it is resolved against the process working directory.
   */
  private static final String FONT_PATH = "configuration/fonts/arial.ttf";
  private static final BaseFont BASE_FONT;

  static {
    // The font is loaded once per class. A load failure is logged, BASE_FONT stays null and the
    // class still loads, so the cause shows up in the config log and not as a class-initialisation
    // error.
    BaseFont font = null;
    Exception loadError = null;
    try {
      // IDENTITY_H with embedding enabled writes glyphs by Unicode code point and embeds the font,
      // which the Arabic right-to-left output needs in addition to Latin text.
      font = BaseFont.createFont(FONT_PATH, BaseFont.IDENTITY_H, true);
    } catch (final Exception e) {
      loadError = e;
      ErrorUtil.handleThrowable(loadError);
      ThrowableUtil.logWarn(Logs.CONFIG,
          "The font 'configuration/fonts/arial.ttf' that is required for generating PDF's with routing information could not be loaded.", loadError);
    }

    BASE_FONT = font;
  }

  /**
   * Attribute that DEPART and STOP maneuver elements carry; it supplies the stop names joined into
   * the summary title.
   */
  private static final String STOP_LABEL_ATTRIBUTE = "stopLabel";

  private static final String DOCUMENT_TITLE = "WebOffice Routing";
  private static final String DOCUMENT_SUBJECT = "WebOffice Routing";
  private static final String DOCUMENT_KEYWORDS = "";
  private static final String DOCUMENT_AUTHOR = "Example Mapping Ltd";
  private static final String DOCUMENT_CREATOR = "Example Mapping Ltd";

  private static final Color DARK_BLUE = new Color(0, 51, 102);
  private static final Color GREEN = new Color(102, 204, 0);

  private static final float BORDER_WIDTH = 0.5f;
  private static final float THICK_BORDER_WIDTH = 2.0f;

  private static final Color CELL_BORDER_COLOR = DARK_BLUE;
  private static final Color HEADER_BORDER_COLOR = DARK_BLUE;
  private static final Color DISCLAIMER_BORDER_COLOR = GREEN;
  private static final Color TABLE_BACKGROUND = Color.WHITE;
  private static final Color DISCLAIMER_BACKGROUND = Color.WHITE;

  private static final Color TEXT_COLOR = Color.BLACK;
  private static final Color DATA_TEXT_COLOR = Color.BLACK;
  private static final Color DISCLAIMER_TEXT_COLOR = GREEN;
  private static final Color FOOTER_TEXT_COLOR = Color.BLACK;

  private static final int PADDING_TABLE = 5;

  private static final int PADDING_FOOTER = 5;

  private static final int SPACING_LARGE = 10;

  /**
   * Route whose getData().getAnies() list of DOM elements holds the maneuvers; each element is
   * read through attributes such as maneuverType, length, time, text, locationPosition and
   * stopLabel.
   */
  private final ROUTE_Client route;
  /**
   * URL of the map picture; null leaves the map block out of the PDF.
   */
  private final String imageUrl;
  private final ROUTING_PROFILE_Config profile;
  /**
   * Decimal places for kilometre and mile values, taken from the project's number format
   * configuration.
   */
  private final int fractionDigits;

  /**
   * Unit labels are translated once, as field initialisers during construction, in the user
   * language current at that time.
   */
  private final String meterUnit = translate("UNITS.METER.SHORT");
  private final String kilometerUnit = translate("UNITS.KILOMETER.SHORT");
  private final String mileUnit = translate("UNITS.MILE_I18.SHORT");
  private final String footUnit = translate("UNITS.FOOT_I18.SHORT");
  private final String hourUnit = translate("UNITS.HOUR.SHORT");
  private final String minuteUnit = translate("UNITS.MINUTE.SHORT");
  /**
   * True only when the user language is Arabic; it switches every table to mirrored column order
   * and right-to-left text.
   */
  private final boolean rightToLeft;

  /**
   * Both the profile and its directions config are given defaults, so later code can call
   * profile.getROUTING_DIRECTIONS() without null checks and formatLength always finds a length
   * unit.
   */
  public RoutingDirectionsPdf(final OutputFolder folder, final String fileName, final ROUTE_Client route, final String imageUrl, final ROUTING_PROFILE_Config profile) {
    super(folder, fileName);
    this.route = route;
    this.imageUrl = imageUrl;
    if (profile == null) {
      this.profile = new ROUTING_PROFILE_Config();
    } else {
      this.profile = profile;
    }
    if (this.profile.getROUTING_DIRECTIONS() == null) {
      this.profile.setROUTING_DIRECTIONS(new ROUTING_DIRECTIONS_Config());
      this.profile.getROUTING_DIRECTIONS().setDirectionsLengthUnits(RouteHandler.DEFAULT_LENGTH_UNIT);
    }
    // Needs a group project in the current session, because the decimal precision comes from that
    // project's config.
    this.fractionDigits = GroupProjectSession.requireGroupProject().getProject().getConfig().getNumberFormat().getFractionDigits();
    this.rightToLeft = InjectorHolder.getInstance().getInstance(LanguageResolver.class).getUserLanguage() == ELanguage.AR;
  }

  @Override
  protected void configureWriter(final PdfWriter writer) {
    writer.setStrictImageSequence(true);

    document.setPageSize(PageSize.A4);
    // iText order is left, right, top, bottom. The 30-point bottom margin leaves room for the
    // footer that postProcess draws at y = 30.
    document.setMargins(25f, 25f, 20f, 30f);
    document.newPage();
  }

  @Override
  protected void postProcess(final PdfReader reader, final PdfStamper stamper) {
    final int numberOfPages = reader.getNumberOfPages();
    // A one-page result gets no footer at all.
    if (numberOfPages < 2) {
      return;
    }

    // Page numbers in PdfReader and PdfStamper are 1-based, so the loop runs from 1 through
    // numberOfPages inclusive.
    for (int i = 1; i <= numberOfPages; i++) {
      final PdfPTable footer = createFooter(i, numberOfPages);
      // Row range 0 to -1 writes every row. x is the left margin and y = 30 points above the page
      // bottom. The footer needs the total width that createFooter sets, or writeSelectedRows has
      // no width to lay it out in.
      footer.writeSelectedRows(0, -1, document.leftMargin(), 30, stamper.getOverContent(i));
    }
  }

  @Override
  protected void addContent() throws Exception {
    setDocumentMetadata(document);
    addContent(document);
    document.close();
  }

  private static void setDocumentMetadata(final Document document) {
    document.addTitle(DOCUMENT_TITLE);
    document.addSubject(DOCUMENT_SUBJECT);
    document.addKeywords(DOCUMENT_KEYWORDS);
    document.addAuthor(DOCUMENT_AUTHOR);
    document.addCreator(DOCUMENT_CREATOR);
  }

  /**
   * Page order is header logo, summary table, map, directions table, disclaimer and footer logo.
   * Logo and map blocks are skipped when their builder returns null.
   */
  private void addContent(final Document document) throws DocumentException, IOException {
    Image headerLogo = loadLogoImage(document, profile.getROUTING_DIRECTIONS().getPdfHeaderLogo());
    if (headerLogo != null) {
      document.add(headerLogo);
    }

    document.add(temporaryPath());

    final PdfPTable mapTable = createMapImageTable();
    if (mapTable != null) {
      document.add(mapTable);
    }
    document.add(createDirectionsTable());

    document.add(createDisclaimerTable());
    Image footerLogo = loadLogoImage(document, profile.getROUTING_DIRECTIONS().getPdfFooterLogo());
    if (footerLogo != null) {
      document.add(footerLogo);
    }
  }

  /**
   * Returns null when no path is configured or when the file cannot be found or read; the failure
   * is only logged, so a bad logo path never stops the PDF.
   */
  private static Image loadLogoImage(final Document document, final String imagePath) {
    if (Objects.isVoid(imagePath)) {
      return null;
    }

    Image img;
    try {
      img = Image.getInstance(FileUtil.findFile(imagePath).getAbsolutePath());
    } catch (final Exception e) {
      ErrorUtil.handleThrowable(e);
      ThrowableUtil.logWarn(Logs.CONFIG, "Logo for the PDF output of the routing directions is missing or wrong configured: " + imagePath, null);
      return null;
    }
    img.setAlignment(Image.ALIGN_CENTER);
    img.setSpacingAfter(SPACING_LARGE);
    // Wider images are scaled down to the page width, keeping their aspect ratio. For example, an
    // 800 x 200 image on A4 (595 points wide) becomes 595 x 148.75; narrower images keep their
    // natural size.
    if (img.getPlainWidth() > document.getPageSize().getWidth()) {
      img.scaleAbsolute(document.getPageSize().getWidth(),
          (document.getPageSize().getWidth() / img.getPlainWidth()) * img.getPlainHeight());
    }

    return img;
  }

  /**
   * Builds the two-column summary table framed by a thick outer border. The title row spans both
   * columns; each further row pairs a translated label with a value.
   */
  private PdfPTable temporaryPath() throws DocumentException {
    final PdfPTable table = new PdfPTable(2);
    table.setWidthPercentage(FULL_WIDTH_PERCENT);
    // In right-to-left mode the weights are swapped to 80/20. Together with the reversed cell
    // order from addCellsInOrder, this keeps each label in the narrow column, now on the right.
    if (!rightToLeft) {
      table.setWidths(new int[] { NARROW_COLUMN_WEIGHT, WIDE_COLUMN_WEIGHT });
    } else {
      table.setWidths(new int[] { WIDE_COLUMN_WEIGHT, NARROW_COLUMN_WEIGHT });
    }
    table.getDefaultCell().setBackgroundColor(TABLE_BACKGROUND);
    table.getDefaultCell().setPadding(3f);
    table.setSpacingBefore(SPACING_MEDIUM);
    table.setSpacingAfter(SPACING_MEDIUM);

    // The title is the stop names joined with " - ", for example "Home - Depot - Office".
    final PdfPCell titleLabelCell = createHeaderCell(joinStopLabels(), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
    titleLabelCell.setColspan(COLUMN_SPAN);
    titleLabelCell.setBorderWidthTop(THICK_BORDER_WIDTH);
    titleLabelCell.setBorderWidthLeft(THICK_BORDER_WIDTH);
    titleLabelCell.setBorderWidthRight(THICK_BORDER_WIDTH);
    table.addCell(titleLabelCell);
    table.completeRow();

    // The profile row appears only when the profile has an alias, which is resolved through
    // ResourceLookup before display.
    if (!Objects.isVoid(profile.getRouting_Profile_Alias())) {
      final PdfPCell profileLabelCell = createHeaderCell(translate("ROUTING.CAPTION.PROFILE", ""), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
      final PdfPCell profileDataCell = createHeaderCell(ResourceLookup.resolve(profile.getRouting_Profile_Alias()), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
      profileLabelCell.setBorderWidthLeft(THICK_BORDER_WIDTH);
      profileDataCell.setBorderWidthRight(THICK_BORDER_WIDTH);
      addCellsInOrder(table, profileLabelCell, profileDataCell);
      table.completeRow();
    }

    final PdfPCell totalLengthLabelCell = createHeaderCell(translate("ROUTING.CAPTION.TOTALLENGTH", ""), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
    final PdfPCell totalLengthDataCell = createHeaderCell(formatLength(route.getTotalLength()), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
    totalLengthLabelCell.setBorderWidthLeft(THICK_BORDER_WIDTH);
    totalLengthDataCell.setBorderWidthRight(THICK_BORDER_WIDTH);
    addCellsInOrder(table, totalLengthLabelCell, totalLengthDataCell);
    table.completeRow();

    final PdfPCell totalTimeLabelCell = createHeaderCell(translate("ROUTING.CAPTION.TOTALTIME", ""), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
    final PdfPCell totalTimeDataCell = createHeaderCell(formatDuration(route.getTotalDriveTime()), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
    totalTimeLabelCell.setBorderWidthLeft(THICK_BORDER_WIDTH);
    totalTimeDataCell.setBorderWidthRight(THICK_BORDER_WIDTH);
    // The thick bottom border must close the frame on whichever row comes last: total time when
    // there is neither start nor end time, start time when only the end time is missing, otherwise
    // the end-time row.
    if (Objects.isVoid(route.getStartTime()) && Objects.isVoid(route.getEndTime())) {
      totalTimeLabelCell.setBorderWidthBottom(THICK_BORDER_WIDTH);
      totalTimeDataCell.setBorderWidthBottom(THICK_BORDER_WIDTH);
    }
    addCellsInOrder(table, totalTimeLabelCell, totalTimeDataCell);
    table.completeRow();

    if (!Objects.isVoid(route.getStartTime())) {
      final PdfPCell startTimeLabelCell = createHeaderCell(translate("ROUTING.CAPTION.STARTTIME", ""), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
      final PdfPCell startTimeDataCell = createHeaderCell(route.getStartTime(), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
      startTimeLabelCell.setBorderWidthLeft(THICK_BORDER_WIDTH);
      startTimeDataCell.setBorderWidthRight(THICK_BORDER_WIDTH);
      if (Objects.isVoid(route.getEndTime())) {
        startTimeLabelCell.setBorderWidthBottom(THICK_BORDER_WIDTH);
        startTimeDataCell.setBorderWidthBottom(THICK_BORDER_WIDTH);
      }
      addCellsInOrder(table, startTimeLabelCell, startTimeDataCell);
      table.completeRow();
    }
    if (!Objects.isVoid(route.getEndTime())) {
      final PdfPCell endTimeLabelCell = createHeaderCell(translate("ROUTING.CAPTION.ENDTIME", ""), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
      final PdfPCell endTimeDataCell = createHeaderCell(route.getEndTime(), Rectangle.BOX, PdfPCell.ALIGN_LEFT);
      endTimeLabelCell.setBorderWidthLeft(THICK_BORDER_WIDTH);
      endTimeDataCell.setBorderWidthRight(THICK_BORDER_WIDTH);
      endTimeLabelCell.setBorderWidthBottom(THICK_BORDER_WIDTH);
      endTimeDataCell.setBorderWidthBottom(THICK_BORDER_WIDTH);
      addCellsInOrder(table, endTimeLabelCell, endTimeDataCell);
      table.completeRow();
    }

    return table;
  }

  /**
   * Adds cells left to right, or in reverse in right-to-left mode, so callers always list cells in
   * reading order. If Objects.isVoid reports the array as void, nothing is added.
   */
  private void addCellsInOrder(final PdfPTable table, final PdfPCell... cells) {
    if (Objects.isVoid(cells)) {
      return;
    }
    if (!rightToLeft) {
      for (final PdfPCell cell : cells) {
        table.addCell(cell);
      }
    } else {
      for (int i = cells.length - 1; i >= 0; i--) {
        table.addCell(cells[i]);
      }
    }
  }

  /**
   * Collects stopLabel values from DEPART and STOP maneuvers in list order; maneuvers of those
   * types without the attribute are skipped. With no match, the result is an empty string.
   */
  private String joinStopLabels() {

    final List<String> stops = new ArrayList<>();

    // The double cast turns the raw list into a List<Element> without a compile-time check; a
    // non-Element entry would fail with ClassCastException inside the loop.
    for (final Element direction : (List<Element>) (List) route.getData().getAnies()) {
      final Enum_Directions_Maneuver_Type maneuverType = Enum_Directions_Maneuver_Type.fromValue(direction.getAttribute("maneuverType"));
      if ((maneuverType == Enum_Directions_Maneuver_Type.ESRI_DMT_DEPART || maneuverType == Enum_Directions_Maneuver_Type.ESRI_DMT_STOP)
          && direction.hasAttribute(STOP_LABEL_ATTRIBUTE)) {
        stops.add(direction.getAttribute(STOP_LABEL_ATTRIBUTE));
      }
    }

    return StringUtils.join(stops, " - ");
  }

  /**
   * Returns null when there is no image URL, and the caller then skips the map block. The image is
   * fetched from the URL right here, so a network or decode error propagates out of PDF creation.
   */
  private PdfPTable createMapImageTable() throws BadElementException, IOException {
    final PdfPTable table;
    if (imageUrl != null) {
      final Image image = Image.getInstance(new URL(imageUrl));
      image.scaleAbsolute(MAP_IMAGE_WIDTH, MAP_IMAGE_HEIGHT);
      table = new PdfPTable(1);
      table.setWidthPercentage(FULL_WIDTH_PERCENT);
      table.setSpacingAfter(5f);
      table.addCell(createImageCell(image, Rectangle.NO_BORDER, null, 0f, PdfPCell.ALIGN_CENTER));
      table.completeRow();
    } else {
      table = null;
    }
    return table;
  }

  /**
   * Writes a header row, then one row per maneuver with its icon, step length, instruction text,
   * optional stop coordinates and running totals of length and drive time up to and including that
   * step.
   */
  private PdfPTable createDirectionsTable() throws DocumentException, IOException {
    // The coordinates flag alone decides the column count (6 or 5), the header cells and the row
    // cells, so these three places must change together.
    final boolean createTableWithCoordinates = this.profile.getROUTING_DIRECTIONS().isShowPdfCoordinates();
    final PdfPTable table = createTableWithColumns(createTableWithCoordinates);

    double totalLength = 0d;
    double totalDriveTime = 0d;
    if (createTableWithCoordinates) {
      final PdfPCell emptyCell1 = createCoordinateCell("", COLUMN_SPAN, Rectangle.TOP);
      final PdfPCell emptyCell2 = createCoordinateCell("", COLUMN_SPAN, Rectangle.TOP);
      final PdfPCell emptyCell3 = createCoordinateCell("", COLUMN_SPAN, Rectangle.TOP);
      final PdfPCell headerCellDirection = createCoordinateCell(translate("ROUTING.CAPTION.HEADER.COORDINATE", ""), COORDINATE_COLSPAN, Rectangle.TOP);
      final PdfPCell headerCellTotalLength = createCoordinateCell(translate("ROUTING.CAPTION.HEADER.DISTANCE", ""), COORDINATE_COLSPAN, Rectangle.TOP);
      final PdfPCell headerCellTotalTime = createCoordinateCell(translate("ROUTING.CAPTION.HEADER.TIME", ""), COORDINATE_COLSPAN, Rectangle.TOP);
      addCellsInOrder(table, emptyCell1, emptyCell2, emptyCell3, headerCellDirection, headerCellTotalLength, headerCellTotalTime);
    } else {
      final PdfPCell emptyCell1 = createCoordinateCell("", COLUMN_SPAN, Rectangle.TOP);
      final PdfPCell emptyCell2 = createCoordinateCell("", COLUMN_SPAN, Rectangle.TOP);
      final PdfPCell emptyCell3 = createCoordinateCell("", COLUMN_SPAN, Rectangle.TOP);
      final PdfPCell headerCellTotalLength = createCoordinateCell(translate("ROUTING.CAPTION.HEADER.DISTANCE", ""), COORDINATE_COLSPAN, Rectangle.TOP);
      final PdfPCell headerCellTotalTime = createCoordinateCell(translate("ROUTING.CAPTION.HEADER.TIME", ""), COORDINATE_COLSPAN, Rectangle.TOP);
      addCellsInOrder(table, emptyCell1, emptyCell2, emptyCell3, headerCellTotalLength, headerCellTotalTime);
    }
    table.completeRow();

    // Canonical path of the icon folder, with a trailing separator, used below as the required
    // prefix of every icon path.
    final File iconDirectory = FileUtil.resolveFile(FileUtil.FileLocation.ROOT.getDirectory(), "client_workspace/JSXAPPS/weboffice/images/routing", false);
    final String iconDirectoryPath = iconDirectory.getCanonicalPath() + File.separator;

    for (final Element direction : (List<Element>) (List) route.getData().getAnies()) {
      final String maneuverType = direction.getAttribute("maneuverType");
      // The icon name comes from the maneuverType attribute of the route data, for example
      // "esriDMTDepart" gives "esriDMTDepart.png".
      final File iconFile = FileUtil.resolveFile(FileUtil.FileLocation.ROOT.getDirectory(), "client_workspace/JSXAPPS/weboffice/images/routing/" + maneuverType + ".png", false);
      // Canonicalisation resolves ".." segments, so a maneuverType such as "../x" yields a path
      // outside the icon folder. Such a path is rejected here and never opened.
      if (!iconFile.getCanonicalPath().startsWith(iconDirectoryPath)) {
        throw new IllegalStateException("File '" + maneuverType + ".png' does not exist!");
      }
      // A missing icon aborts the whole PDF instead of leaving the row without an icon.
      if (!iconFile.exists()) {
        throw new IllegalStateException("File '" + maneuverType + ".png' does not exist!");
      }

      final String lengthStr = direction.getAttribute("length");
      // Running sums: for example, step lengths 100 and 250 give cumulative values 100 and 350 in
      // the totals column. The time attribute is parsed by the same helper.
      totalLength += parseLength(lengthStr);

      final String timeStr = direction.getAttribute("time");
      totalDriveTime += parseLength(timeStr);

      final String formattedLength = formatLength(lengthStr);
      final Image iconImage = Image.getInstance(iconFile.getAbsolutePath());
      iconImage.scaleAbsolute(ICON_SIZE, ICON_SIZE);

      String coordinates = null;
      // Coordinates are computed only for DEPART and STOP rows; every other row gets a null
      // coordinate text.
      if (createTableWithCoordinates && (Enum_Directions_Maneuver_Type.ESRI_DMT_DEPART.value().equalsIgnoreCase(maneuverType)
          || Enum_Directions_Maneuver_Type.ESRI_DMT_STOP.value().equalsIgnoreCase(maneuverType))) {
        coordinates = formatStopCoordinates(direction.getAttribute("locationPosition"));
      }

      final PdfPCell iconCell = createImageCell(iconImage, COLUMN_SPAN, CELL_BORDER_COLOR, BORDER_WIDTH, PdfPCell.ALIGN_LEFT);
      final PdfPCell lengthCell = createTextCell(formattedLength, COLUMN_SPAN, CELL_BORDER_COLOR, BORDER_WIDTH, null, PdfPCell.ALIGN_RIGHT, titleFont(), 5);
      final PdfPCell directionCell = createDataCell(direction.getAttribute("text"), COLUMN_SPAN, PdfPCell.ALIGN_LEFT);
      final PdfPCell coordinatesCell = createDataCell(coordinates, COORDINATE_COLSPAN, PdfPCell.ALIGN_RIGHT);
      // The running sums are turned back into strings so they go through the same formatters as
      // the step values, with the same unit rules.
      final PdfPCell totalLengthCell = createDataCell(formatLength(Double.toString(totalLength)), COORDINATE_COLSPAN, PdfPCell.ALIGN_RIGHT);
      final PdfPCell totalTimeCell = createDataCell(formatDuration(Double.toString(totalDriveTime)), COORDINATE_COLSPAN, PdfPCell.ALIGN_RIGHT);

      if (createTableWithCoordinates) {
        addCellsInOrder(table, iconCell, lengthCell, directionCell, coordinatesCell, totalLengthCell, totalTimeCell);
      } else {
        addCellsInOrder(table, iconCell, lengthCell, directionCell, totalLengthCell, totalTimeCell);
      }
      table.completeRow();
    }

    return table;
  }

  /**
   * Parses the stop position in the main map service's coordinate system and reprojects it to
   * WGS84 with five decimals. The Y-axis value is the first parameter of the
   * ROUTING.PDF.STOP_COORDINATES text and the X-axis value the second.
   */
  private static String formatStopCoordinates(final String locationPosition) {
    final ICoordinate coordinate = Coordinate.parseWorldCoordinate(locationPosition, false, false, false);
    String coordinateStr;

    try {
      final MapServiceGroup mapServiceGroup = MapServiceGroup.fromCurrentSession();
      final IPointCollSinglepoint point = PointCollPoint.singlepart(coordinate, mapServiceGroup.getSpatialReference());
      final Pair<?, ?> data = mapServiceGroup.getLayerQueries().reproject(point, SpatialReferenceRegistry.wgs84Reference());
      String longitude = null;
      String latitude = null;
      // A null reprojection result leaves both parameters null, and they are passed to the
      // translation as such.
      if (data != null) {
        final ICoordinate reprojectedCoord = ((IPointCollSinglepoint) data.getRight()).getCoordinate();
        longitude = reprojectedCoord.getValueString(EAxis.Y, CoordFormat.scaled(5));
        latitude = reprojectedCoord.getValueString(EAxis.X, CoordFormat.scaled(5));
      }
      coordinateStr = translate("ROUTING.PDF.STOP_COORDINATES", longitude, latitude);
    } catch (final Exception e) {
      ThrowableUtil.logWarn(Logs.GEOSERVER, "The coordinate of the route stop could not be reprojected to WGS84. The original coordinate reference system of the main map service will be used to discribe the stop in the route PDF", e);
      coordinateStr = coordinate.getValueString(EAxis.X, CoordFormat.scaled(5)) + "\n" + coordinate.getValueString(EAxis.Y, CoordFormat.scaled(5));
    }
    // translations may contain escaped line breaks
    return coordinateStr.replace("\\n", "\n");
  }

  /**
   * Builds the empty directions table with 6 or 5 columns. The right-to-left weight arrays are the
   * exact reverse of the left-to-right ones, matching the reversed cell order from
   * addCellsInOrder.
   */
  private PdfPTable createTableWithColumns(final boolean createTableWithCoordinates) throws DocumentException {
    final PdfPTable table;
    if (createTableWithCoordinates) {
      table = new PdfPTable(6);
      if (!rightToLeft) {
        table.setWidths(new int[] { NARROW_MARGIN_WEIGHT, ICON_SIZE_SMALL, MANEUVER_COLUMN_WEIGHT, DIRECTION_COLUMN_WEIGHT, TABLE_WIDTH_MEDIUM, TABLE_WIDTH_LARGE });
      } else {
        table.setWidths(new int[] { TABLE_WIDTH_LARGE, TABLE_WIDTH_MEDIUM, DIRECTION_COLUMN_WEIGHT, MANEUVER_COLUMN_WEIGHT, ICON_SIZE_SMALL, NARROW_MARGIN_WEIGHT });
      }
    } else {
      table = new PdfPTable(5);
      if (!rightToLeft) {
        table.setWidths(new int[] { NARROW_MARGIN_WEIGHT, ICON_SIZE_SMALL, WIDE_DATA_COLUMN_WEIGHT, TABLE_WIDTH_MEDIUM, TABLE_WIDTH_LARGE });
      } else {
        table.setWidths(new int[] { TABLE_WIDTH_LARGE, TABLE_WIDTH_MEDIUM, WIDE_DATA_COLUMN_WEIGHT, ICON_SIZE_SMALL, NARROW_MARGIN_WEIGHT });
      }
    }

    table.setWidthPercentage(FULL_WIDTH_PERCENT);
    table.getDefaultCell().setPadding(PADDING_TABLE);
    return table;
  }

  /**
   * Single full-width cell holding the translated disclaimer, justified with a thick green box,
   * with 30 points of space above and below.
   */
  private PdfPTable createDisclaimerTable() {
    final PdfPTable table = new PdfPTable(1);
    table.setWidthPercentage(FULL_WIDTH_PERCENT);
    table.setSpacingBefore(30f);
    table.setSpacingAfter(30f);

    final PdfPCell disclaimerCell = createTextCell(translate("ROUTING.DIRECTIONS.DISCLAIMER", ""), Rectangle.BOX,
        DISCLAIMER_BORDER_COLOR, THICK_BORDER_WIDTH, DISCLAIMER_BACKGROUND, PdfPCell.ALIGN_JUSTIFIED, disclaimerFont(), SPACING_LARGE);
    table.addCell(disclaimerCell);
    table.completeRow();

    return table;
  }

  /**
   * A null string counts as 0.0; any other text must parse as a double, or NumberFormatException
   * ends PDF creation.
   */
  private static double parseLength(final String length) {
    return length != null ? Double.parseDouble(length) : 0.0;
  }

  /**
   * Splits a seconds count into whole minutes and leftover seconds, truncating fractions. For
   * example, "125.0" gives 2 and 5, printed as "2 <hourUnit> 05 <minuteUnit>". With no whole
   * minutes and 0 leftover seconds, the result is empty; "45" gives "45 <minuteUnit>".
   */
  private String formatDuration(final String secondsStr) {
    final float seconds = Float.parseFloat(secondsStr);
    final int minutes = (int) (seconds / SECONDS_PER_MINUTE);
    final int remainingSeconds = (int) (seconds % SECONDS_PER_MINUTE);

    if (minutes > 0) {
      return String.format("%d %s %02d %s", minutes, hourUnit, remainingSeconds, minuteUnit);
    } else if (remainingSeconds == 0) {
      return "";
    } else {
      return String.format("%2d %s", remainingSeconds, minuteUnit);
    }
  }

  /**
   * Empty or void input gives an empty string. Otherwise the number goes to the formatter for the
   * profile's configured unit; a unit with no case here throws IllegalStateException.
   */
  public String formatLength(final String meterStr) {
    final String result;
    if (Objects.isVoid(meterStr)) {
      result = "";
    } else {
      final double meters = Double.parseDouble(meterStr);
      final BigDecimal bigDecimal = BigDecimal.valueOf(meters);
      if (BigDecimal.ZERO.equals(bigDecimal)) {
        result = "";
      } else {
        final Routing_Directions_Length_Unit_List unit = profile.getROUTING_DIRECTIONS().getDirectionsLengthUnits();
        switch (unit) {
        case FEET:
          result = formatFeet(meters);
          break;
        case KILOMETERS:
          result = formatKilometers(meters);
          break;
        case METERS:
          result = formatMeters(meters);
          break;
        case MILES:
          result = formatMiles(meters);
          break;
        default:
          throw new IllegalStateException("Not supported length units: " + unit);
        }
      }
    }
    return result;
  }

  /**
   * Prints the value as given, with no conversion and no decimals.
   */
  private String formatFeet(final double meters) {
    return formatNumber(meters, 0, footUnit);
  }

  /**
   * Values of 1000 and above switch to kilometres. For example, 1500 with 2 fraction digits gives
   * "1.50 <km>", while 800 gives "800 <m>".
   */
  private String formatMeters(final double meters) {
    if (meters >= METERS_PER_KILOMETER) {
      return formatNumber(meters / METERS_PER_KILOMETER, fractionDigits, kilometerUnit);
    } else {
      return formatNumber(meters, 0, meterUnit);
    }
  }

  /**
   * Values below 1 are multiplied by 1609.3 and shown with the metre label and no decimals (0.5
   * gives "805 <m>"); other values are printed as given with the mile label.
   */
  private String formatMiles(final double meters) {
    if (meters < 1.00) {
      return formatNumber(meters * METERS_PER_MILE, 0, meterUnit);
    } else {
      return formatNumber(meters, fractionDigits, mileUnit);
    }
  }

  /**
   * Values below 1 are multiplied by 1000 and shown with the metre label (0.4 gives "400 <m>");
   * other values are printed as given with the kilometre label and the project's precision.
   */
  private String formatKilometers(final double meters) {
    if (meters < 1.00) {
      return formatNumber(meters * METERS_PER_KILOMETER, 0, meterUnit);
    } else {
      return formatNumber(meters, fractionDigits, kilometerUnit);
    }
  }

  /**
   * String.format without a Locale uses the JVM default format locale, so the decimal separator
   * follows the server, not the user.
   */
  private static String formatNumber(final double number, final int fractionDigits, final String unit) {
    return String.format("%." + fractionDigits + "f %s", number, unit);
  }

  /**
   * Resolves the user language on every call, so each text follows the current session's language.
   */
  private static String translate(final String key, final Object... params) {
    return LocalizedMessages.getInstance().translate(InjectorHolder.getInstance().getInstance(LanguageResolver.class).getUserLanguage(), key, true, params);
  }

  private PdfPCell createHeaderCell(final String text, final int border, final int alignment) {
    return createTextCell(text, border, HEADER_BORDER_COLOR, BORDER_WIDTH, TABLE_BACKGROUND, alignment, headerFont(), PADDING_TABLE);
  }

  private PdfPCell createDataCell(final String text, final int border, final int alignment) {
    return createTextCell(text, border, CELL_BORDER_COLOR, BORDER_WIDTH, null, alignment, dataFont(), PADDING_TABLE);
  }

  private PdfPCell createCoordinateCell(final String text, final int border, final int alignment) {
    return createTextCell(text, border, CELL_BORDER_COLOR, BORDER_WIDTH, null, alignment, boldDataFont(), PADDING_TABLE);
  }

  /**
   * Every text cell in the document passes through here, so all text shares one run direction and
   * one styling path.
   */
  private PdfPCell createTextCell(final String text, final int border, final Color borderColor,
      final float borderWidth, final Color background, final int alignment, final Font font, final int padding) {

    final PdfPCell cell = new PdfPCell(new Phrase(text, font));

    if (rightToLeft) {
      // iText applies Arabic shaping and bidirectional ordering only in right-to-left run
      // direction, so without this Arabic text would print as unjoined letters in reverse order.
      cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
    } else {
      cell.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
    }

    return styleCell(cell, border, borderColor, borderWidth, background, alignment, padding);
  }

  private PdfPCell createImageCell(final Image image, final int border,
      final Color borderColor, final float borderWidth, final int alignment) {

    // false keeps the image at the size already set on it instead of fitting it to the cell width.
    final PdfPCell cell = new PdfPCell(image, false);

    if (rightToLeft) {
      cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
    } else {
      cell.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
    }

    return styleCell(cell, border, borderColor, borderWidth, null, alignment, PADDING_TABLE);
  }

  private static PdfPCell styleCell(final PdfPCell cell, final int border, final Color borderColor,
      final float borderWidth, final Color background, final int alignment, final int padding) {
    // Border width is set only together with a colour; with a null colour the cell keeps iText's
    // default border width. A null background leaves the cell transparent.
    cell.setBorder(border);
    if (borderColor != null) {
      cell.setBorderColor(borderColor);
      cell.setBorderWidth(borderWidth);
    }
    if (background != null) {
      cell.setBackgroundColor(background);
    }
    cell.setHorizontalAlignment(alignment);
    // The value 5 equals iText's Element.ALIGN_MIDDLE.
    cell.setVerticalAlignment(VERTICAL_ALIGN_MIDDLE);
    cell.setPadding(padding);

    return cell;
  }

  /**
   * Builds a one-cell table whose text comes from ROUTING.DIRECTIONS.FOOTER with the page number
   * and total page count as parameters.
   */
  private PdfPTable createFooter(final int pageNumber, final int totalPages) {
    final PdfPTable footerTable = new PdfPTable(1);
    // An explicit total width is needed because the table is drawn with writeSelectedRows, not
    // added to the document flow. On A4 with 25-point side margins this is 595 - 25 - 25 = 545
    // points.
    final float width = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
    footerTable.setTotalWidth(width);
    final String text = translate("ROUTING.DIRECTIONS.FOOTER", pageNumber, totalPages);
    final PdfPCell footerCell = new PdfPCell(new Phrase(text, footerFont()));

    if (rightToLeft) {
      footerCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
    } else {
      footerCell.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
    }

    // The fixed 20-point height keeps the footer inside the 30-point band below the content.
    footerCell.setFixedHeight(20f);
    footerCell.setBorder(PdfPCell.NO_BORDER);
    footerCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    footerTable.addCell(footerCell);
    footerTable.completeRow();

    return footerTable;
  }

  /**
   * A new Font is created on each call, all from the single embedded BASE_FONT; only size, style
   * and colour differ between these factories.
   */
  private static Font headerFont() {
    return new Font(BASE_FONT, SMALL_FONT_SIZE, Font.NORMAL, TEXT_COLOR);
  }

  private static Font dataFont() {
    return new Font(BASE_FONT, SMALL_FONT_SIZE, Font.NORMAL, DATA_TEXT_COLOR);
  }

  private static Font boldDataFont() {
    return new Font(BASE_FONT, SMALL_FONT_SIZE, Font.BOLD, DATA_TEXT_COLOR);
  }

  /**
   * The 11-point bold font used for the step length cell in each directions row.
   */
  private static Font titleFont() {
    return new Font(BASE_FONT, 11, Font.BOLD, DATA_TEXT_COLOR);
  }

  private static Font disclaimerFont() {
    return new Font(BASE_FONT, 11, Font.BOLD, DISCLAIMER_TEXT_COLOR);
  }

  private static Font footerFont() {
    return new Font(BASE_FONT, SMALL_FONT_SIZE, Font.NORMAL, FOOTER_TEXT_COLOR);
  }

	/** Same as {@link #create()}: writes the PDF. */
	public void generate2() {
		create();
	}
}
