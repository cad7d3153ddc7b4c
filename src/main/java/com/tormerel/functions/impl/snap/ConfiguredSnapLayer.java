/*
 * Wraps one snap layer entry of the project configuration. Construction checks the entry and
 * resolves its map layer from the layer resources. It accepts the layer only when it is a feature
 * edit layer, then registers it under the map service resolved from the same layer mapping. Any
 * failure disables the entry and is thrown, so callers skip it. The display name prefers the
 * localized alias of the linked project layer, and the line snap flag is read straight from the
 * entry.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Layeralias_Config;
import com.tormerel.core.config.project.SNAPLAYERPROFILE_Config;
import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.core.config.project.SNAPLAYER_Config;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ConfiguredSnapLayer extends NamedSnapLayer {
   private final SNAPLAYER_Config snapLayerConfig;

   protected ConfiguredSnapLayer(SNAPLAYER_Config snapLayerConfig, SNAPLAYERS_Config snapLayersConfig) {
      // The identifier is the entry's snap layer id as text, and the SNAPLAYERS parent supplies
      // tolerance and feature limit.
      super(String.valueOf(snapLayerConfig.getId_Snaplayer()), snapLayersConfig);
      this.snapLayerConfig = snapLayerConfig;
      MapLayer<?> layer = loadMapLayer(this.snapLayerConfig);
      // Group layers and other non-feature layers end here: disable marks the entry and returns
      // the exception that is thrown.
      if (!layer.isFeatureEditLayer()) {
         throw snapLayerConfig.disable("Exclude the snap layer '" + layer.toString() + "' because it is not a FeatureLayer. GroupLayers are not allowed to be used as a Snaplayer.", (Throwable)null, LOG_ERROR_CODE.SNAP_LAYER_EXCLUDED);
      } else {
         // The registered set holds only this one map layer, keyed by the map service of its layer
         // mapping.
         this.register(layer, MapServiceResolver.getMapService(LayerMappingFactory.create(this.snapLayerConfig)), Stream.of(layer).collect(Collectors.toSet()));
      }
   }

   public ConfiguredSnapLayer(SNAPLAYER_Config snapLayerConfig) {
      this(snapLayerConfig, resolveParentConfig(snapLayerConfig));
   }

   private static SNAPLAYERS_Config resolveParentConfig(SNAPLAYER_Config snapLayerConfig) {
      Object parent = snapLayerConfig.getParent();
      // The entry sits either directly under a SNAPLAYERS node or inside a profile whose parent is
      // one; any other parent makes the cast fail.
      return parent instanceof SNAPLAYERS_Config ? (SNAPLAYERS_Config)parent : (SNAPLAYERS_Config)((SNAPLAYERPROFILE_Config)parent).getParent();
   }

   private static MapLayer<?> loadMapLayer(SNAPLAYER_Config snapLayerConfig) {
      try {
         snapLayerConfig.check();

         MapLayer<?> mapLayer = LayerResources.findResourceLayer(LayerMappingFactory.create(snapLayerConfig));
         if (mapLayer == null) {
            // This exception is also caught below, so a missing map layer ends in disable like any
            // other failure.
            throw ThrowableUtil.wrap("Failed to get the map layer info for snap layer " + snapLayerConfig.toString(), (Throwable)null);
         } else {
            return mapLayer;
         }
      } catch (Exception e) {
         // Every failure, including one from check, is reported with SNAP_LAYER_EXCLUDED and the
         // cause attached.
         throw snapLayerConfig.disable("Exclude the snap layer " + snapLayerConfig.toString() + " because no appropriate mapLayerInfo could be retrieved from map resources (may have been excluded during initialization)", e, LOG_ERROR_CODE.SNAP_LAYER_EXCLUDED);
      }
   }

   public LayerMapping getLayerMapping() {
      // A new mapping is created from the entry on each call.
      return LayerMappingFactory.create(this.snapLayerConfig);
   }

   private LAYER_Config findLayerConfig() {
      // The project layer is found by the REST layer of the mapping; getName treats a null result
      // as having no alias.
      return ProjectResolver.resolve(this.snapLayerConfig).getProjectContext().getProjectConfig().findLayer(this.getLayerMapping().getRestLayer());
   }

   @Override
   public String getName() {
      LAYER_Config linkedLayer = this.findLayerConfig();
      if (linkedLayer != null && linkedLayer.getLayeralias() != null) {
         Layeralias_Config layerAlias = linkedLayer.getLayeralias();
         if (layerAlias != null) {
            String aliasName = ResourceLookup.getDefaultValue(layerAlias);
            // A blank or missing alias value falls back to the registered map layer name.
            return StringUtils.isBlank(aliasName) ? super.getName() : aliasName;
         }
      }

      return super.getName();
   }

   @Override
   public String toString() {
      // getName runs the project layer lookup, so each toString call repeats it.
      ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      builder.append("identifier", this.getIdentifier());
      builder.append("name", this.getName());
      builder.append("isDefault", this.getDefaultSelected());
      builder.append("snapTolerance", this.getSnapTolerance());
      builder.append("maxSnapFeatures", this.getMaxSnapFeatures());
      return builder.toString();
   }

   @Override
   protected Boolean isLineSnapEnabled() {
      // This may be null: NamedSnapLayer then treats snapping as off, while SnapProfile falls back
      // to the profile setting.
      return this.snapLayerConfig.isEnable_Line_Snap();
   }
}
