/*
 * Builds a point layer holding a single picture marker that shows a north arrow.
 * NorthArrowRenderer draws the arrow with the configured type and size, at the units' resolution,
 * rotated by the map rotation plus the offset angle. The image is stored as PNG bytes in a picture
 * marker symbol anchored at the first point of the units' point collection. Its offsets shift the
 * image by half its size along directions taken from the neighbouring points. The layer is always
 * added once source and target are set.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Symbol_Pms;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.print.decor.NorthArrowRenderer;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.webmap.step.builder.LayerFactory;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.coordinate.IVector;
import com.tormerel.geom.coordinate.Vector;

import java.util.List;

public class NorthArrowMarkup implements Builder<MarkupContext, List<Type_Layer>>
  {

  @Override
  public boolean build(MarkupContext source_, List<Type_Layer> target_, BuilderContext context)
    {
    if (source_ == null || target_ == null)
      {
      ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Label Markups. Source and target must be set (not null).", null);
      return false;
      }
    else
      {
      boolean result = true;

      //Create north arrow layer
      Type_Layer layer = LayerFactory.createLayer(Transparency.TRANSPARENT, Enum_Geometry_Type.ESRI_GEOMETRY_POINT);
      // Rotation is combined the same way as for segment labels, so the arrow turns with the map
      // and its offset angle.
      RasterImage clip = NorthArrowRenderer.drawNorthArrow(new com.tormerel.functions.impl.NorthArrow(new NORTHARROW_Config().getType(),
              new NORTHARROW_Config().getSize().intValue()),
              source_.getUnits()
              .getResolution(),
              source_.getRotation()
              .add(source_.getOffsetAngle()));

      // At least four points are required: point 0 is the anchor, and points 3 and 1 give the x
      // and y directions from it.
      List<ICoordinate> coords = source_.getUnits()
              .getPointColl();
      ICoordinate p_0 = coords.get(0);
      ICoordinate p_1 = coords.get(1);
      ICoordinate p_2 = coords.get(3);

      // Unit vectors from point 0 toward point 3 and toward point 1 give the directions in which
      // half the image size is applied.
      IVector v_x = Vector.xy(Coordinate.xy(0.0, 0.0), (((Double) p_2.getX()) - ((Double) p_0.getX())), (((Double) p_2.getY()) - ((Double) p_0.getY())))
              .getUnitVector();
      IVector v_y = Vector.xy(Coordinate.xy(0.0, 0.0), (((Double) p_1.getX()) - ((Double) p_0.getX())), (((Double) p_1.getY()) - ((Double) p_0.getY())))
              .getUnitVector();

      Type_Symbol_Pms symbol = new Type_Symbol_Pms();
      symbol.setType(Enum_Symbol_Type.ESRI_PMS);

      symbol.setContentType("image/png");

      symbol.setWidth((double) clip.getDisplayWidth());
      symbol.setHeight((double) clip.getDisplayHeight());
      symbol.setAngle(0.0);
      // Only the x part of v_x and the y part of v_y are used: a 40-wide image with point 3
      // directly left of point 0 (v_x.x = -1) gets an x offset of -20.
      symbol.setXoffset(clip.getDisplayWidth() * 0.5 * (double) v_x.getX());
      symbol.setYoffset(clip.getDisplayHeight() * 0.5 * (double) v_y.getY());
      // The image is encoded as 32-bit PNG at quality 1.0, matching the declared image/png content
      // type.
      symbol.setImageData(ImageUtil.toBytes(clip, EImageFormat.PNG32, 1.0f));

      Type_Point anchor = new Type_Point();
      // The anchor is the same point 0 that served as the origin of both direction vectors.
      anchor.setX((double) source_.getUnits()
              .getPointColl()
              .get(0)
              .getX());
      anchor.setY((double) source_.getUnits()
              .getPointColl()
              .get(0)
              .getY());
      Feature feature = MarkupContext.createFeature(anchor, symbol);

      layer.getFeatureSet()
              .getFeatures()
              .getFeatures()
              .add(feature);

      // There is no empty check here, because the layer always holds exactly one feature.
      target_.add(layer);

      return result;
      }
    }

  }
