/*
 * Builds a PolygonDimension that describes how a polygon's measurement labels, end markers, colors
 * and font are drawn. The with methods store the polygon and one markup source, and build() then
 * dispatches to either the client path or the shape path. The client path splits a
 * semicolon-separated label text into vertex, segment, overall and area labels, guided by a mode
 * string. The shape path reads its labels, stroke and font settings directly from the shape's
 * structured fields. Both paths turn color strings into ArgbColor values through ColorConverter.
 */
package com.tormerel.functions.impl.dimension.shape;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Marker_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Labels;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Markers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.functions.impl.markup.label.LabelScope;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

import java.util.stream.Stream;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class DimensionBuilder {

  private IPointCollPolygon polygon;
  private MARKUP_ELEMENT_Client client;
  private Type_Gui5_Shape shape;

  public DimensionBuilder withPolygon(IPointCollPolygon polygon) {
    this.polygon = polygon;
    return this;
  }

  public DimensionBuilder withClient(MARKUP_ELEMENT_Client markup) {
    this.client = markup;
    return this;
  }

  public DimensionBuilder withShape(Type_Gui5_Shape shape) {
    this.shape = shape;
    return this;
  }

  /**
   * The polygon is required; when both a client and a shape are set, the client wins and the shape
   * is only consulted for font color lookups.
   */
  public PolygonDimension build() {
    if (polygon == null) {
      throw new IllegalArgumentException("Geometry is missing! Dimensions of the polygon cannot be built!");
    }

    if (client != null) {
      return buildFromClient();
    }
    else if (shape != null) {
      return buildFromShape();
    }
    throw new IllegalArgumentException("Markup is missing! Dimensions of the polygon cannot be built!");
  }

  private PolygonDimension buildFromClient() {
    // With dimensions hidden, no labels, markers or label background are produced; only colors and
    // font settings are passed on.
    if (!client.isShow_Dimension()) {
      return buildWithoutDimension();
    }
    return buildWithLabels();
  }

  private PolygonDimension buildWithoutDimension() {
    return new PolygonDimension(polygon,null,null,null,null,null,null,buildBgColor(),buildBorderColor(),buildTextColor(false),
        client.getMeasure_Text_Font_Size(), client.getMeasure_Text_Font_Type());
  }

  private PolygonDimension buildWithLabels() {
    String overallLabel = null;
    String areaLabel = null;
    String[] segmentLabels = null;
    String[] vertexLabels = null;

    String[] labelTexts = splitLabels();
    boolean vertexMode = false;
    boolean segmentMode = false;
    // Modes are matched by substring, so one mode string may name several scopes at once; without
    // a mode, more than one label switches on vertex, segment and overall labels together.
    if (client.getDimension_Mode() != null) {
      String mode = client.getDimension_Mode();
      // vertex mode
      vertexMode = mode.contains(LabelScope.VERTEX.toLowerCaseName());
      // segment mode
      segmentMode = mode.contains(LabelScope.SEGMENT.toLowerCaseName());
    }
    else if (labelTexts.length > 1) {
      segmentMode = true;
      vertexMode = true;
    }
    boolean overallMode = hasOverallLabel(labelTexts);
    // With no scope selected, the raw unsplit text becomes the area label.
    if (!vertexMode && !segmentMode && !overallMode) {
      areaLabel = client.getText_Dimension();
    }
    else {
      int pointCount = polygon.getPointCount();
      // Labels are expected in the order vertices, segments, overall, area; for a 4-point polygon
      // with all modes that is 4+4+1+1 = 10 labels.
      int expected = countLabels(pointCount, vertexMode, segmentMode, overallMode);
      if (labelTexts.length == expected) {
        if (vertexMode) {
          vertexLabels = new String[pointCount];
          for (int i=0; i<pointCount; i++) {
            vertexLabels[i] = labelTexts[i];
          }
        }
        if (segmentMode) {
          segmentLabels = new String[pointCount];
          // Segment labels follow the vertex labels when both are present, so for 4 points they
          // are read from indices 4 to 7.
          int start = vertexMode ? pointCount : 0; // offset
          int end = start+pointCount;
          for (int i=start; i<end; i++) {
            segmentLabels[i-start] = labelTexts[i];
          }
        }
        int last = labelTexts.length - 1;
        if (overallMode) {
          // The overall label is always second to last, directly before the area label.
          overallLabel = labelTexts[last - 1];
        }
        areaLabel = labelTexts[last];
      }
      else {
        // On a count mismatch all labels stay null, but the dimension is still built with markers
        // and colors.
        ThrowableUtil.logWarn(Logs.CLIENT,"invalid count of dimension labels (expected: " +
            expected+" (vertices, segment lengths, total length, area), found: " +
            labelTexts.length+", value: "+client.getText_Dimension()+")",null);
      }
    }

    return new PolygonDimension(polygon,overallLabel,areaLabel, segmentLabels, vertexLabels, buildMarkers(),
        buildBackground(),buildBgColor(),buildBorderColor(),buildTextColor(false),
        client.getMeasure_Text_Font_Size(),client.getMeasure_Text_Font_Type());
  }

  /**
   * Uses the same decision as the mode logic in buildWithLabels: the mode string if present,
   * otherwise more than one label.
   */
  private boolean hasOverallLabel(String[] labelTexts) {
    if (client.getDimension_Mode() != null) {
      return client.getDimension_Mode().contains(LabelScope.OVERALL.toLowerCaseName());
    }
    else if (labelTexts.length > 1) {
      return true;
    }
    return false;
  }

  /**
   * By default the marker color is transparent white with no end markers; only the arrow symbol
   * sets arrows at both ends, colored like the client's stroke.
   */
  protected DimensionMarkers buildMarkers() {
    ArgbColor color = ArgbColor.TRANSPARENT_WHITE;
    Type_Gui5_Shape_Markers markers = new Type_Gui5_Shape_Markers();
    if (client.getMarker_Symbol() != null && client.getMarker_Symbol().equals(Enum_Gui5_Shape_Marker_Type.ARROW.value())) {
      // get the stroke / border color from geometry
      color = ColorConverter.parse(client.getStroke_Color());
      // add arrows
      markers.setStart(Enum_Gui5_Shape_Marker_Type.ARROW);
      markers.setEnd(Enum_Gui5_Shape_Marker_Type.ARROW);
    }
    return new DimensionMarkers(color, markers);
  }

  /**
   * A label background is produced only when both background and border colors are given.
   */
  private LabelPair buildBackground() {
    // get the background of a dimension label
    if (client.getMeasure_Bg_Color() != null && client.getMeasure_Border_Color() != null) {
      return new LabelPair(buildBgColor(), buildBorderColor());
    }
    return null;
  }

  private ArgbColor buildBorderColor() {
    if (client.getMeasure_Border_Color() != null) {
      return ColorConverter.parse(client.getMeasure_Border_Color());
    }
    return null;
  }

  private ArgbColor buildBgColor() {
    if (client.getMeasure_Bg_Color() != null) {
      return ColorConverter.parse(client.getMeasure_Bg_Color());
    }
    return null;
  }

  /**
   * The flag picks the source: true reads the shape's font color, false reads the client's measure
   * text color; null results when the source is absent.
   */
  private ArgbColor buildTextColor(boolean isMarkup) {
    String str = null;
    if (isMarkup) {
      if (shape != null && shape.getStyle() != null && shape.getStyle().getFont() != null) {
        str = shape.getStyle().getFont().getColor();
      }
    }
    else {
      str = client.getMeasure_Text_Color();
    }
    if (str != null) {
      return ColorConverter.parse(str);
    }
    return null;
  }

  private String[] splitLabels() {
    if (Objects.isVoid(client.getText_Dimension())) {
      return new String[0];
    }
    // Blank pieces are dropped, so "a;; ;b" yields two labels, which shifts the positions the
    // count check relies on.
    return Stream.of(client.getText_Dimension().split(";")).filter(StringUtils::isNotBlank).toArray(String[]::new);
  }

  private static int countLabels(int pointCount, boolean vertexMode, boolean segmentMode, boolean overallMode) {
    // The trailing 1 reserves the slot for the area label, which is always expected.
    return (vertexMode ? pointCount : 0) + (segmentMode ? pointCount : 0) + (overallMode ? 1 : 0) + 1; // last is areaLabel
  }

  private PolygonDimension buildFromShape() {
    String overallLabel = null;
    String areaLabel = null;
    String[] segmentLabels = null;
    String[] vertexLabels = null;
    ArgbColor strokeColor = null;
    ArgbColor fontBackground = null;
    LabelPair background = null;

    if (shape.getLabels() != null) {
      Type_Gui5_Shape_Labels labels = shape.getLabels();
      if (labels.getArea_Label() != null) {
        // check if dimension is partial
        if (!labels.getVertex_Labels().isEmpty() || !labels.getSegment_Labels().isEmpty()) {
          segmentLabels = labels.getSegment_Labels().toArray(new String[labels.getSegment_Labels().size()]);
          vertexLabels = labels.getVertex_Labels().toArray(new String[labels.getVertex_Labels().size()]);
          overallLabel = labels.getOverall_Label();
        }
        // When the area label is absent, no labels at all are taken from the shape.
        areaLabel = labels.getArea_Label();
      }
    }

    if (shape.getStyle() != null) {
      Type_Gui5_Shape_Style style = shape.getStyle();
      Type_Gui5_Shape_Stroke stroke = style.getStroke();
      Type_Gui5_Shape_Font font = style.getFont();
      if (stroke != null && stroke.getColor() != null) {
        strokeColor = ColorConverter.parse(stroke.getColor());
      }

      // The font background counts only when explicitly enabled and set; the same color then
      // serves as fill and border, both for the pair and as the bg and border colors.
      if (font != null && BooleanUtils.isTrue(font.isEnableBackground()) && font.getBackground() != null) {
        fontBackground = ColorConverter.parse(font.getBackground());
        background = new LabelPair(fontBackground, fontBackground);
      }
    }

    // markers
    DimensionMarkers markers =
        shape.getMarkers() != null ?
        new DimensionMarkers(strokeColor, shape.getMarkers()) :
        new DimensionMarkers(strokeColor, new Type_Gui5_Shape_Markers());

    // A shape without markers gets an empty marker set; the marker color is the stroke color and
    // may be null.
    return new PolygonDimension(polygon,overallLabel,areaLabel,segmentLabels,vertexLabels,markers,
        background, fontBackground, fontBackground, buildTextColor(true), getFontSize(), getFontFamily());
  }

  /**
   * Returns null when there is no shape or style, which is always the case on the client path
   * without a shape.
   */
  private Type_Gui5_Shape_Font getFont() {
    if (shape != null && shape.getStyle() != null) {
      return shape.getStyle().getFont();
    }
    return null;
  }

  private String getFontFamily() {
    if (getFont() != null && getFont().getFamily() != null) {
      // The family is passed on as its enum value string.
      return getFont().getFamily().value();
    }
    return null;
  }

  private Double getFontSize() {
    if (getFont() != null && getFont().getSize() != null) {
      // The size is converted to a Double so that it matches the client path's font size.
      return getFont().getSize().doubleValue();
    }
    return null;
  }

}
