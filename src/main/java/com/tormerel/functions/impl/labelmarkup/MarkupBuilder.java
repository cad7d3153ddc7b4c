/*
 * Turns a web map request's markups into operational layers. MarkupSerializer runs first and
 * writes directly into the target list. A MarkupContext built from the request is then passed
 * through the symbol, label, label-builder and marker builders via the BuilderContext, all
 * appending feature layers to one client-side graphics layer. That layer is added to the target
 * only if some builder produced a layer. Results are combined with &, so later steps still run
 * after a failure.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri_agol.Type_Feature_Collection;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_ClientSideGraphics;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.List;

public class MarkupBuilder implements Builder<WebMapRequest, List<Type_Operational_Layer>>
  {

  @Override
  public boolean build(WebMapRequest source_, List<Type_Operational_Layer> target_, BuilderContext context)
    {
    if (source_ == null || target_ == null)
      {
      ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Markups. Source and target must be set (not null).", null);
      return false;
      }
    else
      {
      boolean result = true;

      // Serialize Markups
      result = result & context.run(MarkupSerializer::new, source_, target_, MarkupSerializer.class);

      Type_Operational_Layer_ClientSideGraphics layer = new Type_Operational_Layer_ClientSideGraphics();
      layer.setFeatureCollection(new Type_Feature_Collection());
      // One context derived from the request is shared by the four builders that follow.
      MarkupContext markupBuildContext = MarkupContext.fromInput(source_);

      // The order of these calls fixes the order of the layers in the feature collection.
      result = result & context.run(SymbolLayerBuilder::new, markupBuildContext, layer.getFeatureCollection().getLayers(), SymbolLayerBuilder.class);
      result = result & context.run(LabelMarkup::new, markupBuildContext, layer.getFeatureCollection().getLayers(), LabelMarkup.class);
      result = result & context.run(LabelMarkupBuilder::new, markupBuildContext, layer.getFeatureCollection().getLayers(), LabelMarkupBuilder.class);
      result = result & context.run(MarkerMarkup::new, markupBuildContext, layer.getFeatureCollection().getLayers(), MarkerMarkup.class);
      
      if (!layer.getFeatureCollection().getLayers().isEmpty())
        {
        target_.add(layer);
        }

      return result;
      }
    }
  }
