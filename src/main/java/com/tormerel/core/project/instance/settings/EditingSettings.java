package com.tormerel.core.project.instance.settings;

import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.editing.snapping.SnapLayerSource;
import com.tormerel.functions.impl.snap.ProjectSnapLayerRegistry;
import com.tormerel.functions.impl.snap.SnapLayerRegistry;

/**
 * Holds a snap layer registry bound to the project and a fresh snap layer source.
 */
public class EditingSettings {

  private final ProjectSnapLayerRegistry projectSnapLayerRegistry;
  private final SnapLayerSource snapLayerSource;

  public EditingSettings(final Project project) {
    this.projectSnapLayerRegistry = new ProjectSnapLayerRegistry(project);
    this.snapLayerSource = new SnapLayerSource();
  }

  public SnapLayerRegistry getSnapLayerRegistry() {
    return this.projectSnapLayerRegistry;
  }

  public SnapLayerSource getSnapLayerSource() {
    return this.snapLayerSource;
  }

}
