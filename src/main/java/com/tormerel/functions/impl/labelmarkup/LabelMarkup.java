/*
 * Turns the text parts of markup elements into point features on one ESRI point layer. build walks
 * the fragment's elements and, for each one carrying a text symbol or labels, calls addSymbolText
 * and then addLabels, which hands off to the vertex, overall, segment and area helpers. All of
 * them append to the layer's single feature list. Each label is placed by GeometryAnchors from the
 * element's first geometry only, and segment labels also get a rotation from angleAt. The layer
 * reaches the target list only when at least one feature was made.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Horizontal_Alignment;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.webmap.step.builder.LayerFactory;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.List;

public class LabelMarkup implements Builder<MarkupContext, List<Type_Layer>>
  {

  /**
   * Returns false and adds nothing when either argument is null; the builder context is not read.
   * Otherwise returns the AND of every helper's result.
   */
  @Override
  public boolean build(MarkupContext source_, List<Type_Layer> target_, BuilderContext context)
    {
    if (source_ != null && target_ != null)
      {
      boolean result = true;

      Type_Layer layer = LayerFactory.createLayer(Transparency.ofInteger(source_.getMarkupFragment()
              .getTransparency()), Enum_Geometry_Type.ESRI_GEOMETRY_POINT);

      for (Type_Markup_Elements s : source_.getMarkupFragment()
              .getMarkup_Elements())
        {
        // Elements with neither a text symbol nor labels are skipped. Each helper checks again for
        // its own part, so an element with only one of the two still passes.
        if ((s.getSymbol() instanceof Type_Symbol_Ts) || s.getLabels() != null)
          {
          // The single & evaluates both sides, so a false result from one element does not stop
          // later elements or helpers from running.
          result = result & addSymbolText(s, source_.getScale()
                  .doubleValue(), layer.getFeatureSet()
                  .getFeatures()
                  .getFeatures());

          result = result & addLabels(s, source_, layer.getFeatureSet()
                  .getFeatures()
                  .getFeatures());
          }
        }

      // An empty layer is dropped, so the target list only grows when some label found an anchor.
      if (!layer.getFeatureSet()
              .getFeatures()
              .getFeatures()
              .isEmpty())
        {
        target_.add(layer);
        }

      return result;
      }
    else
      {
      ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Label Markups. Source and target must be set (not null).", null);
      return false;
      }

    }

  /*
       * BUILD SYMBOL TEXT
   */
  private static boolean addSymbolText(Type_Markup_Elements label_, double s_, List<Feature> target_)
    {
    // The element's own text symbol is changed in place, not copied: its line breaks are converted
    // and it is passed to scaleTextSymbol. This differs from addLabels, which works on copies.
    boolean r = true;
    if (label_.getSymbol() instanceof Type_Symbol_Ts)
      {
      Type_Symbol_Ts symbol = (Type_Symbol_Ts) label_.getSymbol();
      String text = symbol.getText();

      // Replace HTML line breaks with newlines
      if (text != null)
        {
        text = text.replace("<br>", "\n");
        }

      symbol.setText(text);
      MarkupContext.scaleTextSymbol(symbol, s_);

      // Only the first geometry is used, and no vertex index is given. An empty geometry list
      // throws, and a null anchor silently leaves the text out.
      Type_Point anchor = GeometryAnchors.anchorPoint(label_.getGeometries()
              .get(0), null, GeometryAnchors.AnchorType.DEFAULT);
      if (anchor != null)
        {
        target_.add(MarkupContext.createFeature(anchor, symbol));
        }
      }
    return r;
    }

  /* BUILD LABELS
   */
  private static boolean addLabels(Type_Markup_Elements label_, MarkupContext source_, List<Feature> target_)
    {
    boolean result = true;

    // An element without labels contributes nothing here and counts as success.
    if (label_.getLabels() == null)
      {
      return result;
      }

    // The label symbol is copied and scaled once. Each helper copies it again, so the text,
    // offsets and angles it sets stay on one feature. Features are appended in the order vertices,
    // overall, segments, area.
    Type_Symbol_Ts textSymbol = MarkupContext.copyTextSymbol(label_.getLabels().getLabel_Symbol());
    MarkupContext.scaleTextSymbol(textSymbol, source_.getScale()
            .doubleValue());

    // VERTICES
    if (label_.getLabels().getVertex_Labels() != null && !label_.getLabels().getVertex_Labels().isEmpty())
      {
      result = result & addVertexLabels(label_, textSymbol, target_);
      }

    // OVERALL LABEL
    if (label_.getLabels().getOverall_Label() != null)
      {
      result = result & addOverallLabel(label_, textSymbol, target_);
      }

    // SEGMENT LABELS
    if (label_.getLabels().getSegment_Labels() != null)
      {
      result = result & addSegmentLabels(label_, source_, textSymbol, target_);
      }

    // AREA LABEL
    if (label_.getLabels().getArea_Label() != null)
      {
      result = result & addAreaLabel(label_, textSymbol, target_);
      }

    return result;
    }

  /**
   * Adds one feature per vertex label entry. The entry's index i is passed to GeometryAnchors as
   * the vertex number, so label i sits at vertex i. With a background color the text is shifted 4
   * units in x and y; otherwise the MarkupContext defaults are used.
   */
  private static boolean addVertexLabels(Type_Markup_Elements label_, Type_Symbol_Ts tSymbol, List<Feature> target)
    {
    boolean result = true;

    // Add one label per vertex
    for (int i = 0; i < label_.getLabels().getVertex_Labels().size(); i++)
      {
      Type_Symbol_Ts vertexSymbol = MarkupContext.copyTextSymbol(tSymbol);

      if (!vertexSymbol.getBackgroundColors().isEmpty())
        {
        vertexSymbol.setXoffset(4.0);
        vertexSymbol.setYoffset(4.0);
        }
      else
        {
        vertexSymbol.setXoffset(MarkupContext.DEFAULT_LINE_OFFSET);
        vertexSymbol.setYoffset(MarkupContext.DEFAULT_TEXT_SPACING);
        }

      vertexSymbol.setBorderLineSize(0.0);
      vertexSymbol.setText(label_.getLabels().getVertex_Labels().get(i));
      Type_Point point = GeometryAnchors.anchorPoint(label_.getGeometries()
              .get(0), i, GeometryAnchors.AnchorType.DEFAULT);

      if (point != null)
        {
        point.setX(point.getX());
        point.setY(point.getY());
        target.add(MarkupContext.createFeature(point, vertexSymbol));
        }
      }
    return result;
    }

  /**
   * Places one label at the OVERALL anchor. The y offset subtracts the shared symbol's font size
   * plus a margin: a 10-point font gives -12 without a background and -14 with one.
   */
  private static boolean addOverallLabel(Type_Markup_Elements label_, Type_Symbol_Ts tSymbol, List<Feature> target)
    {
    boolean result = true;

    Type_Symbol_Ts olSymbol = MarkupContext.copyTextSymbol(tSymbol);

    if (!olSymbol.getBackgroundColors().isEmpty())
      {
      olSymbol.setXoffset(4.0);
      olSymbol.setYoffset(-4.0 - tSymbol.getFont().getSize());
      }
    else
      {
      olSymbol.setXoffset(2.0);
      olSymbol.setYoffset(-2.0 - tSymbol.getFont().getSize());
      }

    olSymbol.setBorderLineSize(0.0);
    olSymbol.setText(label_.getLabels().getOverall_Label());

    Type_Point point = GeometryAnchors.anchorPoint(label_.getGeometries()
            .get(0), null, GeometryAnchors.AnchorType.OVERALL);
    if (point != null)
      {
      point.setX(point.getX());
      point.setY(point.getY());
      target.add(MarkupContext.createFeature(point, olSymbol));
      }
    return result;
    }

  /**
   * Adds one centered, rotated label per segment label entry. Entry i belongs to the segment from
   * vertex i to vertex i+1 of the first geometry.
   */
  private static boolean addSegmentLabels(Type_Markup_Elements label_, MarkupContext source_, Type_Symbol_Ts tSymbol, List<Feature> target)
    {
    boolean result = true;

    for (int i = 0; i < label_.getLabels().getSegment_Labels().size(); i++)
      {
      String sl = label_.getLabels().getSegment_Labels().get(i);

      Type_Symbol_Ts slSymbol = MarkupContext.copyTextSymbol(tSymbol);
      slSymbol.setText(sl);
      slSymbol.setHorizontalAlignment(Enum_Horizontal_Alignment.CENTER);

      if (!slSymbol.getBackgroundColors().isEmpty())
        {
        slSymbol.setXoffset(4.0);
        slSymbol.setYoffset(4.0);
        }
      else
        {
        slSymbol.setXoffset(2.0);
        slSymbol.setYoffset(2.0);
        }

      slSymbol.setBorderLineSize(0.0);

      IAngle angle = angleAt(label_.getGeometries()
              .get(0), i);
      // The label angle is the segment direction plus the context's rotation and offset angle.
      angle = angle.add(source_.getRotation()
              .add(source_.getOffsetAngle()));

      // A negative cosine means the text would run leftward and read upside down, so the angle is
      // flipped. For example, a combined 170° has a cosine below zero and is replaced by its
      // opposite.
      if (angle.cos() < 0)
        {
        angle = angle.opposite();
        }

      slSymbol.setAngle(angle.getDegreeValue());

      Type_Point point = GeometryAnchors.anchorPoint(label_.getGeometries()
              .get(0), i, GeometryAnchors.AnchorType.SEGMENT);

      if (point != null)
        {
        point.setX(point.getX());
        point.setY(point.getY());
        target.add(MarkupContext.createFeature(point, slSymbol));
        }
      }
    return result;
    }

  /**
   * Adds one centered label at the AREA anchor of the first geometry, using the same 4 or 2 unit
   * offsets as segment labels.
   */
  private static boolean addAreaLabel(Type_Markup_Elements label_, Type_Symbol_Ts tSymbol, List<Feature> target_)
    {
    boolean r = true;
    String gl = label_.getLabels().getArea_Label();

    Type_Symbol_Ts glSymbol = MarkupContext.copyTextSymbol(tSymbol);
    glSymbol.setText(gl);
    glSymbol.setHorizontalAlignment(Enum_Horizontal_Alignment.CENTER);

    if (!glSymbol.getBackgroundColors().isEmpty())
      {
      glSymbol.setXoffset(4.0);
      glSymbol.setYoffset(4.0);
      }
    else
      {
      glSymbol.setXoffset(2.0);
      glSymbol.setYoffset(2.0);
      }

    glSymbol.setBorderLineSize(0.0);

    Type_Point point = GeometryAnchors.anchorPoint(label_.getGeometries()
            .get(0), null, GeometryAnchors.AnchorType.AREA);
    if (point != null)
      {
      point.setX(point.getX());
      point.setY(point.getY());
      target_.add(MarkupContext.createFeature(point, glSymbol));
      }
    return r;
    }

  /**
   * Gives the direction of segment i, from vertex i to vertex i+1. Polylines use only the first
   * path and need i+1 to exist in it. Polygons use the first ring and wrap the last vertex back to
   * vertex 0, so the closing segment also gets an angle. Any other geometry type yields a zero
   * angle.
   */
  private static IAngle angleAt(Type_Geometry geometry_, int i_)
    {
    IAngle angle = Angles.zero();

    if (geometry_ instanceof Type_Polyline)
      {
      Type_Polyline polyLine = (Type_Polyline) geometry_;
      Array_Of_Coords curve = polyLine.getPaths()
              .get(0);
      angle = angleBetween(curve.getPoints()
              .get(i_), curve.getPoints()
              .get(i_ + 1));
      }
    else if (geometry_ instanceof Type_Polygon)
      {
      Type_Polygon polygon = (Type_Polygon) geometry_;
      Array_Of_Coords curve = polygon.getRings()
              .get(0);
      if (i_ + 1 < curve.getPoints()
              .size())
        {
        angle = angleBetween(curve.getPoints()
                .get(i_), curve.getPoints()
                .get(i_ + 1));
        }
      else
        {
        angle = angleBetween(curve.getPoints()
                .get(i_), curve.getPoints()
                .get(0));
        }
      }
    return angle;
    }

  /**
   * Reads the first two numbers of each coordinate as x and y and returns the direction from a_ to
   * b_. Any further values are ignored.
   */
  private static IAngle angleBetween(Array_Of_Double a_, Array_Of_Double b_)
    {
    return Angles.fromConnection(Coordinate.xy(a_.getDoubles()
            .get(0), a_.getDoubles()
            .get(1)), Coordinate.xy(b_.getDoubles()
            .get(0), b_.getDoubles()
            .get(1)));
    }
  }
