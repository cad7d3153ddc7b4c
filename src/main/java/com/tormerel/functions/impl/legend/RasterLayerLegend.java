/*
 * Builds the legend block for a raster layer, taking the entries straight from the children of the
 * layer's renderer. Option polygons are not consulted, and neither is the minimal setting here, so
 * every renderer child is listed. The block owner is always RASTER.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.RenderableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.unit.IResolution;

import java.util.List;

public class RasterLayerLegend<T extends ServiceMarker> extends LayerLegend<T, RenderableLayer<T>> {
   public RasterLayerLegend(MapService<T> service, RenderableLayer<T> layer, String basePath) {
      super(service, layer, basePath);
   }

   @Override
   public LabeledBlock createBlock(UserToc2 toc, List<? extends CenteredPolygon> optionModels, IResolution resolution,
                                   LEGEND_DYNAMIC_SETTINGS_Config settings) {
      String title = this.buildTitle(toc, findUserLayer());
      // The settings and trim limit are passed on to the block, but no entries are filtered here.
      return new LabeledBlock(createOwner(), title, this.getLayer().getRenderer().getChildren(), resolution, resolveMaxTrim(settings), settings);
   }

   @Override public LayerGeometryType createOwner() {
      return LayerGeometryType.RASTER;
   }
}
