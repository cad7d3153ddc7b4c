/*
 * Wraps the project's north arrow configuration in a NorthArrow at construction, or holds null
 * when that configuration is absent. It hands out a NorthArrowLayer for it that is made on the
 * first getTocComponent call and reused on every later call.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.layers.NorthArrowLayer;

public class NorthArrowHolder implements TocComponent {

  private NorthArrowLayer cachedRenderer;

  private final NorthArrow northArrowConfig;

  public NorthArrowHolder(final Project project) {
    this.northArrowConfig = createConfig(project);
  }

  @Override
  public NorthArrow getService() {
    return this.northArrowConfig;
  }

  @Override
  public NorthArrowLayer getTocComponent() {
    return lazyRenderer();
  }

  private static NorthArrowLayer createRenderer(final NorthArrow config) {
    return new NorthArrowLayer(config);
  }

  private static NorthArrow createConfig(final Project project) {
    if (findNorthArrowConfig(project) == null) {
      return null;
    }
    return new NorthArrow(findNorthArrowConfig(project));
  }

  private static NORTHARROW_Config findNorthArrowConfig(final Project project) {
    return project.getConfig(NORTHARROW_Config.class);
  }

  private NorthArrowLayer lazyRenderer() {
    // Checked again under the lock so only one layer is created; the layer is made even when the
    // north arrow configuration is null.
    if (this.cachedRenderer == null) {
      synchronized (this) {
        if (this.cachedRenderer == null) {
          this.cachedRenderer = createRenderer(this.northArrowConfig);
        }
      }
    }
    return this.cachedRenderer;
  }

}
