/*
 * Holds the label texts, markers, colors and font of a measured dimension and turns them into the
 * label and marker beans used for display. A subclass supplies the coordinates and the writing
 * back to a shape or markup element. PolygonDimension does this by overriding setShape and
 * setMarkup, which the applyToShape and writeToClient aliases here reach by dynamic dispatch.
 * createLabels builds labels only when hasLabels is true, and it calls hasLabels virtually so a
 * subclass can add its own label kinds. applyToClient copies just the two measure colors onto the
 * element.
 */
package com.tormerel.functions.impl.dimension.shape;

import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Iterator;

import org.apache.commons.lang3.ArrayUtils;

public abstract class AbstractDimension implements Labeler<MARKUP_ELEMENT_Client,Type_Gui5_Shape> {

  private final String overallLabel;
  /**
   * Kept in point order of the polygon. Null means the scope is off, while an empty array still
   * counts as present for hasLabels.
   */
  private final String[] segmentLabels;
  private final String[] vertexLabels;
  private final DimensionMarkers markers;
  private final LabelPair background;
  private final ArgbColor bgColor;
  private final ArgbColor borderColor;
  private final ArgbColor textColor;
  private final Double fontSize;
  private final String fontFamily;

  AbstractDimension(
      String overallLabel,
      String[] segmentLabels,
      String[] vertexLabels,
      DimensionMarkers markers,
      LabelPair background,
      ArgbColor bgColor,
      ArgbColor borderColor,
      ArgbColor textColor,
      Double fontSize,
      String fontFamily
  ) {
    this.overallLabel = overallLabel;
    // ArrayUtils.clone returns null for null, so an absent scope stays null instead of becoming an
    // empty array.
    this.segmentLabels = ArrayUtils.clone(segmentLabels);
    this.vertexLabels = ArrayUtils.clone(vertexLabels);
    this.markers = markers;
    this.background = background;
    this.bgColor = bgColor;
    this.borderColor = borderColor;
    this.textColor = textColor;
    this.fontSize = fontSize;
    this.fontFamily = fontFamily;
  }

  /**
   * Only non-null colors overwrite the element's measure colors; a null color leaves whatever the
   * element already holds.
   */
  public void applyToClient(MARKUP_ELEMENT_Client geom) {
    // measure colors
    if (bgColor != null) {
      geom.setMeasure_Bg_Color(ColorConverter.toHexColor(bgColor));
    }
    if (borderColor != null) {
      geom.setMeasure_Border_Color(ColorConverter.toHexColor(borderColor));
    }
  }

  public DimensionMarkers getMarkers() {
    return markers;
  }

  abstract Iterator<ICoordinate<Double>> coordinates();

  @Override
  public Type_Markup_Labels createLabels(DisplayProfile profile) {
    // hasLabels is dispatched virtually, so for PolygonDimension an area label alone is enough to
    // build the labels object here.
    if (hasLabels()) {
      Type_Markup_Labels labels = new Type_Markup_Labels();
      labels.setOverall_Label(overallLabel);
      if (segmentLabels != null) {
        for (String label : segmentLabels) {
          labels.getSegment_Labels().add(label);
        }
      }
      if (vertexLabels != null) {
        for (String label : vertexLabels) {
          labels.getVertex_Labels().add(label);
        }
      }
      // The background pair goes into the symbol first. The separate bg and border colors fill the
      // symbol's color lists only where the pair left them empty, so the pair wins when both are
      // set.
      Type_Symbol_Ts ts = TextSymbol.createWithBackground(getBackground(), profile.getScale(), fontSize, textColor, fontFamily).getSymbol();
      if (bgColor != null && ts.getBackgroundColors().isEmpty()) ts.getBackgroundColors().addAll(bgColor.toList());
      if (borderColor != null && ts.getBorderLineColors().isEmpty()) ts.getBorderLineColors().addAll(borderColor.toList());

      labels.setLabel_Symbol(ts);
      return labels;
    }
    return null;
  }

  @Override
  public Type_Markup_Markers createMarkers(DisplayProfile profile, double scale) {
    // Delegates to the markers holder, whose result is null when no start or end marker is set.
    return markers.toMarkers(scale);
  }

  String getOverallLabel() {
    return overallLabel;
  }

  String[] getSegmentLabels() {
    return segmentLabels;
  }

  String[] getVertexLabels() {
    return vertexLabels;
  }

  LabelPair getBackground() {
    return background;
  }

  boolean hasLabels() {
    // Any one of the three label kinds makes this true, and an empty array counts as present.
    return false
        | vertexLabels != null
        | segmentLabels != null
        | overallLabel != null
    ;
  }

  /**
   * Writes the labels of the dimension to the shape; same as {@link #applyToShape(Type_Gui5_Shape)}.
   * Each dimension implements one of the two.
   */
  @Override
  public void setShape(Type_Gui5_Shape shape) {
    applyToShape(shape);
  }

  /**
   * Same as {@link #setShape(Type_Gui5_Shape)}.
   */
  public void applyToShape(Type_Gui5_Shape shape) {
    // PolygonDimension overrides setShape, so for it this call reaches that override.
    setShape(shape);
  }

  /**
   * Writes the dimension to the markup element; same as {@link #writeToClient(MARKUP_ELEMENT_Client)}.
   * Each dimension implements one of the two.
   */
  @Override
  public void setMarkup(MARKUP_ELEMENT_Client geom) {
    writeToClient(geom);
  }

  /**
   * Same as {@link #setMarkup(MARKUP_ELEMENT_Client)}.
   */
  public void writeToClient(MARKUP_ELEMENT_Client geom) {
    setMarkup(geom);
  }
}
