/*
 * Builds the legend block for a spatial layer, whose entries come from the legend source of the
 * matching layer node in the table of contents. The legend geometry type is fixed at construction
 * and is used as the owner of every block this class creates. When the minimal setting is on and a
 * user layer is found, only the entries inside the merged option polygons are listed. Otherwise
 * all entries of the legend source are listed.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LegendSource;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.PolygonSelectionQuery;
import com.tormerel.functions.impl.merge.GeometryMerger;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.unit.IResolution;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DynamicLayerLegend<T extends ServiceMarker> extends LayerLegend<T, SpatialLayer<T>> {
   /**
    * Holds the layer's legend geometry type, or ANY when the layer reports no geometry type. It
    * does not change after construction.
    */
   private final LayerGeometryType geometryType;

   public DynamicLayerLegend(MapService<T> service, SpatialLayer<T> layer, String basePath) {
      super(service, layer, basePath);
      if (layer.getGeometryType() != null ) {
         this.geometryType = layer.getGeometryType().getLegendGeometryType();
      }
      else {
         this.geometryType = LayerGeometryType.ANY;
      }
   }

   @Override
   public LabeledBlock createBlock(UserToc2 toc, List<? extends CenteredPolygon> optionModels, IResolution resolution,
                                   LEGEND_DYNAMIC_SETTINGS_Config settings) {
      // Finds the node for this legend's service, then the layer node by this layer's identifier.
      // The cast requires that node to be a ServiceLayer.
      LegendSource legendSource = ((ServiceLayer) toc.getServiceNode(getService())
            .getLayerNode(this.getLayer().getIdentifier())).getLegendSource();
      AuthorizableUserLayer userLayer = findUserLayer();
      String title = this.buildTitle(toc, userLayer);
      // Minimal mode also needs a user layer. Without one, the code falls through to the full
      // entry list below.
      if (settings.isIs_Minimal() && userLayer != null) {
         // minimal legend: only entries found inside the merged option polygons
         IPointCollPolygon polygon = (IPointCollPolygon) GeometryMerger.merge(optionModels, optionModels.get(0).getSpatialReference());
         List entries = legendSource.findEntries(new PolygonSelectionQuery(userLayer, polygon));
         if (entries != null && !entries.isEmpty()) {
            return new LabeledBlock(createOwner(), title, entries, resolution, resolveMaxTrim(settings), settings);
         }
         // Returns null instead of an empty block when no entry lies inside the polygons or the
         // source returns null.
         return null;
      }
      return new LabeledBlock(createOwner(), title, legendSource.getEntries(), resolution, resolveMaxTrim(settings), settings);
   }

   @Override public LayerGeometryType createOwner() {
      return geometryType;
   }

   @Override
   public String toString() {
      ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      stringBuilder.append("resourceLayer", this.getLayer().getName());
      stringBuilder.append("dynamicLegendType", this.geometryType);
      return stringBuilder.toString();
   }
}
