/*
 * Builds export file names, putting the project's localized name and an underscore in front when
 * the project's DEFAULTS_COMMON_Config enables it. The overloads that take a RESOURCE_BUNDLE first
 * turn it into text through ResourceLookup, as a default value or a localized string, and then
 * delegate to the String version.
 */
package com.tormerel.core.util.file;

import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ResourceLookup;

public final class ExportFileName {

  private ExportFileName() {
  }

  public static String localizedFileName(RESOURCE_BUNDLE rb, Project project) {
    String fileName = ResourceLookup.getDefaultValue(rb);
    return prefixedFileName(fileName, project);
  }

  /** Same as {@link #prefixedFileName(String, Project)} with the localized name (e.g. the project name). */
  public static String prefixedFileName(com.tormerel.core.config.project.RESOURCE_BUNDLE fileName, Project project) {
    return prefixedFileName(ResourceLookup.localize(fileName), project);
  }

  public static String prefixedFileName(String fileName, Project project) {
    StringBuilder sb = new StringBuilder();
    if (isProjectPrefixEnabled(project)) {
      // Example: project name Alpha and fileName report.pdf give Alpha_report.pdf; with the option
      // off, the name is returned unchanged.
      sb.append(ResourceLookup.localize(project.getProjectName())).append("_");
    }
    sb.append(fileName);
    return sb.toString();
  }

  private static boolean isProjectPrefixEnabled(Project project) {
    // A project without this config gets no prefix.
    DEFAULTS_COMMON_Config conf = project.getConfig(DEFAULTS_COMMON_Config.class);
    return conf != null && conf.isExport_Filename_Projectname();
  }

}
