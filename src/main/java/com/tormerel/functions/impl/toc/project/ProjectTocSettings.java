/*
 * Copies the legend entry limits and the map service reference elements out of a TOC configuration
 * object once, when constructed, and exposes them through getters.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.TOC_CONFIG_Config;

import java.util.List;

public class ProjectTocSettings {

  private final int maxRasterLegendEntries;
  private final int maxFeatureLegendEntries;
  /**
   * Not copied here: the constructor stores, and the getter returns, the same list reference the
   * configuration handed over.
   */
  private List<ProjectConfigParameter> mapserviceReferenceElements;

  public ProjectTocSettings(TOC_CONFIG_Config config) {
    this.maxFeatureLegendEntries = config.getMax_Feature_Legend_Entries();
    this.maxRasterLegendEntries = config.getMax_Raster_Legend_Entries();
    this.mapserviceReferenceElements = config.getMapservice_Reference_Element();
  }

  public int getMaxFeatureLegendEntries() {
    return this.maxFeatureLegendEntries;
  }

  public int getMaxRasterLegendEntries() {
    return this.maxRasterLegendEntries;
  }

  @SuppressWarnings("squid:S4275")
  public List<ProjectConfigParameter> getMapserviceReferenceElements() {
    return this.mapserviceReferenceElements;
  }
}
