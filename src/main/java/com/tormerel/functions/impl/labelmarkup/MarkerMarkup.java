/*
 * Turns markup elements that carry markers into polygon features on one ESRI polygon layer. For
 * each such element, build fills a symbol from the element's line or fill symbol via
 * configureSymbol and asks SideBuffer for buffer geometries. It then adds one feature per buffer
 * and, when the first geometry is a polygon, one more for that polygon. The layer is added to the
 * target list only when it holds features.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Sfs_Style;
import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.esri.Type_Symbol_Sfs;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.webmap.step.builder.LayerFactory;

import java.util.List;

public class MarkerMarkup implements Builder<MarkupContext, List<Type_Layer>>
  {

  /**
   * Returns false when either argument is null; the builder context is not used. Otherwise the
   * result is the AND of configureSymbol over the buffer symbols.
   */
  @Override
  public boolean build(MarkupContext source_, List<Type_Layer> target_, BuilderContext context)
    {
    if (source_ == null || target_ == null)
      {
      ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Marker Markups. Source and target must be set (not null).", null);
      return false;
      }
    else
      {
      boolean result = true;

      Type_Layer layer = LayerFactory.createLayer(Transparency.ofInteger(source_.getMarkupFragment()
              .getTransparency()), Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON);

      for (Type_Markup_Elements markup : source_.getMarkupFragment()
              .getMarkup_Elements())
        {
        if (markup.getMarkers() != null)
          {
          Type_Symbol_Sfs symbol = new Type_Symbol_Sfs();
          // The buffer features of this element share this symbol object; the element's own
          // polygon gets a separate symbol below.
          result = result & configureSymbol(markup, symbol);

          List<Type_Geometry> markers = SideBuffer.buildSideBuffers(markup, source_.getUnitsPerDot(), true, true);
          for (Type_Geometry g : markers)
            {
            // Buffers are flattened to 2D and given the spatial reference of the context's
            // envelope.
            g.setHasM(false);
            g.setHasZ(false);
            g.setSpatialReference(source_.getEnvelope()
                    .getSpatialReference());
            Feature feature = MarkupContext.createFeature(g, symbol);
            layer.getFeatureSet()
                    .getFeatures()
                    .getFeatures()
                    .add(feature);
            }

          Type_Geometry g = markup.getGeometries()
                  .get(0);
          if (g instanceof Type_Polygon)
            {
            // The polygon gets its own symbol object, so clearing a color here does not change the
            // symbol shared by the buffers.
            Type_Symbol_Sfs fill = new Type_Symbol_Sfs();
            configureSymbol(markup, fill);
            // Entry 3, the fourth color value copied from the outline, is set to 0; in an RGBA
            // color this makes the fill fully transparent. The list needs at least four entries,
            // or set throws.
            fill.getColors()
                    .set(3, 0);
            Feature feature = MarkupContext.createFeature(g, fill);
            layer.getFeatureSet()
                    .getFeatures()
                    .getFeatures()
                    .add(feature);
            }
          }
        }

      if (!layer.getFeatureSet()
              .getFeatures()
              .getFeatures()
              .isEmpty())
        {
        target_.add(layer);
        }

      return result;
      }
    }

  /**
   * Sets a solid fill whose width and outline come from the element's symbol and whose colors are
   * copied from that outline. A line symbol becomes the outline itself; a fill symbol passes on
   * its own outline and angle. Any other symbol leaves symbol_ unset with an empty color list.
   */
  private static boolean configureSymbol(Type_Markup_Elements markup_, Type_Symbol_Sfs symbol_)
    {
    boolean result = true;

    if (markup_.getSymbol() instanceof Type_Symbol_Sls)
      {
      Type_Symbol_Sls contour = (Type_Symbol_Sls) markup_.getSymbol();
      symbol_.setWidth(contour.getWidth());
      symbol_.setStyle(Enum_Sfs_Style.ESRI_SFS_SOLID);
      symbol_.setOutline(contour);
      symbol_.setType(Enum_Symbol_Type.ESRI_SFS);
      symbol_.getColors()
              .addAll(symbol_.getOutline()
                      .getColors());
      }
    else if (markup_.getSymbol() instanceof Type_Symbol_Sfs)
      {
      Type_Symbol_Sfs contour = (Type_Symbol_Sfs) markup_.getSymbol();
      symbol_.setWidth(contour.getWidth());
      symbol_.setStyle(Enum_Sfs_Style.ESRI_SFS_SOLID);
      symbol_.setOutline(contour.getOutline());
      symbol_.setAngle(contour.getAngle());
      symbol_.setType(Enum_Symbol_Type.ESRI_SFS);
      symbol_.getColors()
              .addAll(symbol_.getOutline()
                      .getColors());
      }

    return result;
    }
  }
