/*
 * Adds an area label and the polygon geometry to the base dimension, and writes all labels back
 * into either a GUI shape or a markup client element. setMarkup joins the labels in the order
 * vertex, segment, overall, area, which is the order DimensionBuilder.buildWithLabels reads. A
 * dimension written to a client and built again therefore keeps its labels as long as the point
 * count matches and no label is blank. setShape fills a labels bean and marks the shape as a
 * measure or a plain markup target.
 */
package com.tormerel.functions.impl.dimension.shape;

import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Target_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Labels;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.functions.impl.markup.label.LabelScope;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PolygonDimension extends AbstractDimension {

  private final String areaLabel;
  private final IPointCollPolygon polygon;

  protected PolygonDimension(
      IPointCollPolygon polygon,
      String overallLabel,
      String areaLabel,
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
    super(overallLabel,segmentLabels,vertexLabels,markers,background,bgColor,borderColor,textColor,fontSize,fontFamily);
    this.polygon = polygon;
    this.areaLabel = areaLabel;
  }

  @Override
  protected Iterator<ICoordinate<Double>> coordinates() {
    // Coordinates come from the polygon's drawable point iterator for the current request context.
    return polygon.getDrawablePointCollIterator(RequestContext.getInstance());
  }

  @Override
  public boolean hasLabels() {
    // Extending the base check means an area label alone makes the dimension labelled, and the
    // base createLabels also calls this override.
    return super.hasLabels() || areaLabel != null;
  }

  @Override
  public Type_Markup_Labels createLabels(DisplayProfile profile) {
    if (hasLabels()) {
      // super.createLabels cannot return null here because it checks this same overridden
      // hasLabels.
      Type_Markup_Labels labels = super.createLabels(profile);
      labels.setArea_Label(areaLabel);
      return labels;
    }
    return null;
  }

  @Override
  public void setShape(Type_Gui5_Shape shape) {
    Type_Gui5_Shape_Labels labels = null;
    String[] segmentLabels = getSegmentLabels();
    // Empty arrays, such as buildFromShape can produce, are treated like null and add nothing.
    if (segmentLabels != null && segmentLabels.length > 0) {
      labels = labels == null ? new Type_Gui5_Shape_Labels() : labels;
      labels.getSegment_Labels().addAll(java.util.Arrays.asList(segmentLabels));
    }
    String[] vertexLabels = getVertexLabels();
    if (vertexLabels != null && vertexLabels.length > 0) {
      labels = labels == null ? new Type_Gui5_Shape_Labels() : labels;
      labels.getVertex_Labels().addAll(java.util.Arrays.asList(vertexLabels));
      labels.setIs_Vertex_Coords(true);
    }
    if (getOverallLabel() != null) {
      labels = labels == null ? new Type_Gui5_Shape_Labels() : labels;
      labels.setOverall_Label(getOverallLabel());
    }
    if (areaLabel != null) {
      labels = labels == null ? new Type_Gui5_Shape_Labels() : labels;
      labels.setArea_Label(areaLabel);
    }
    // Any label makes the shape a measure target. With none, the shape becomes a markup target and
    // its labels are set to null.
    if (labels != null) {
      shape.setTarget(Enum_Gui5_Target_Type.MEASURE);
    }
    else {
      shape.setTarget(Enum_Gui5_Target_Type.MARKUP);
    }
    shape.setLabels(labels);
  }

  @Override
  public void setMarkup(MARKUP_ELEMENT_Client geom) {
    // Without an area label nothing is written, not even the colors, and the element keeps its
    // previous dimension fields.
    if (areaLabel != null) {
      geom.setShow_Dimension(true);
      applyToClient(geom);
      String[] segmentLabels = getSegmentLabels();
      String[] vertexLabels = getVertexLabels();

      // partial is set only when vertex or segment labels exist; an overall label alone does not
      // make it partial.
      boolean partial = false;
      List<String> labels = new ArrayList<>();
      // LinkedHashSet keeps the scopes in insertion order and each scope at most once.
      Set<String> mode = new LinkedHashSet<>();
      if (vertexLabels != null && vertexLabels.length > 0) {
        partial = true;
        labels.addAll(java.util.Arrays.asList(vertexLabels));
        mode.add(LabelScope.VERTEX.toLowerCaseName());
      }

      if (segmentLabels != null && segmentLabels.length > 0) {
        partial = true;
        labels.addAll(java.util.Arrays.asList(segmentLabels));
        mode.add(LabelScope.SEGMENT.toLowerCaseName());
      }

      if (getOverallLabel() != null) {
        mode.add(LabelScope.OVERALL.toLowerCaseName());
        labels.add(getOverallLabel());
      }
      // Example: vertices [a,b,c], segments [d,e,f], overall g and area h give the text
      // 'a;b;c;d;e;f;g;h' and a mode naming vertex, segment and overall. Read back with a 3-point
      // polygon, that is the expected 3 + 3 + 1 + 1 = 8 labels.
      labels.add(areaLabel);
      geom.setShow_Dimension_Partial(partial);
      geom.setDimension_Mode(StringUtil.concat(";", "", "", "", "", mode.toArray()));
      geom.setText_Dimension(StringUtil.concat(";", "", "", "", "", labels.toArray()));
    }
  }
}
