package com.tormerel.core.project.instance.settings;

import com.tormerel.functions.precision.DecimalPrecision;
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
  private final Project project;

  public EditingSettings(final Project project) {
    this.project = project;
    this.projectSnapLayerRegistry = new ProjectSnapLayerRegistry(project);
    this.snapLayerSource = new SnapLayerSource();
  }

  public SnapLayerRegistry getSnapLayerRegistry() {
    return this.projectSnapLayerRegistry;
  }

  public SnapLayerSource getSnapLayerSource() {
    return this.snapLayerSource;
  }


  /** Same as {@link #getSnapLayerSource()}: the source of the editing snap layers. */
  public SnapLayerSource getEditingRegistry() {
    return getSnapLayerSource();
  }

  /** Same as {@link #getSnapLayerRegistry()}: the registry of the project's common snap layers. */
  public SnapLayerRegistry getProjectRegistry() {
    return getSnapLayerRegistry();
  }

  /** The precision of measure (M) values in editing: the project's editing precision. */
  public DecimalPrecision getMValuePrecision() {
    return project.getMapElementsConfig().getEditingPrecision();
  }
}
