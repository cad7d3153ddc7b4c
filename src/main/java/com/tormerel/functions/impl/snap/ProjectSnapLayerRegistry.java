/*
 * Supplies the snap layers of a project's LAYERCONFIG, read once at construction and loaded
 * through the base registry's per-configuration cache; a project without that config yields an
 * empty list.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.LAYERCONFIG_Config;
import com.tormerel.core.project.instance.Project;

import java.util.Collection;
import java.util.Collections;

public class ProjectSnapLayerRegistry extends SnapLayerRegistry {
   private final LAYERCONFIG_Config layerConfig;

   public ProjectSnapLayerRegistry(Project project) {
      this.layerConfig = project.getConfig(LAYERCONFIG_Config.class);
   }

   public Collection<SnapLayer> getSnapLayers() {
      return this.layerConfig == null ? Collections.emptyList() : this.getLayers(this.layerConfig.getSNAPLAYERS());
   }
}
