package com.tormerel.core.config;

import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.ProjectReference;

import java.util.Optional;

public final class ProjectConfigLookup {

  private ProjectConfigLookup() {
  }

  /**
   * Whether the given object is a feature type or a geolocator configuration.
   */
  public static boolean isFeatureOrGeolocatorConfig(Object configParameter) {
    return configParameter instanceof FEATURE_TYPE_Config
            || configParameter instanceof GEOLOCATOR_Config;
  }

  /**
   * Finds the {@link ProjectConfigParameter} in the current project, or else in the project of the
   * current group, and returns it.
   */
  public static <T extends ProjectConfigParameter> Optional<T> findCurrentParameter(final Class<T> parameterClass) {
    // The project of the current request wins; the group project is consulted only when no current
    // project is set, and an empty result means neither exists.
    Optional<ProjectReference> currentProjectOptional = CurrentProject.current();
    if (!currentProjectOptional.isPresent()) {
      currentProjectOptional = GroupProjectSession.getGroupProjectOptional()
              .map(groupProject -> (ProjectReference) groupProject.getReference());
    }
    // The cast is unchecked; a null parameter makes the map step yield an empty Optional.
    return currentProjectOptional.map((project) -> project.getConfig().getParameter(parameterClass));
  }
}
