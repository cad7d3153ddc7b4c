/*
 * Turns projection lists from ProjectionLists into Tibco Data_GUI records. Most loaders share
 * fromNonEmpty, so they return null instead of an empty model when no projection is found.
 * loadForCategories instead converts the category grouping into nested records directly.
 */
package com.tormerel.gui.builders;

import com.tormerel.core.config.project.PROJECTION_CATEGORY_Config;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui5.catalog.ProjectionLists;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Tibco model builder for projection lists
 */
public final class DataGuiFactory {

  private DataGuiFactory() {
    // forbidden
  }

  public static Data_GUI loadProjectGui() {
    return fromNonEmpty(ProjectionLists.getAllProjections());
  }

  public static Data_GUI loadForHandle(MapServiceGroup<?> service) {
    return fromNonEmpty(ProjectionLists.getProjectionsFor(service));
  }

  /**
   * Groups the given projections by the given categories and converts the result unconditionally,
   * with no null-for-empty check.
   */
  public static Data_GUI loadForCategories(List<ProjectionEntry> projections, List<PROJECTION_CATEGORY_Config> categories) {
    return GuiRecordConverter.toNestedRecords((Collection) ProjectionLists.groupByCategory(projections, categories));
  }

  public static Data_GUI loadAlternate() {
    return fromNonEmpty(ProjectionLists.getActiveProjections());
  }

  public static Data_GUI loadCurrent() {
    return fromNonEmpty(ProjectionLists.getFavouriteProjections());
  }

  public static Data_GUI loadOther() {
    return fromNonEmpty(ProjectionLists.getRecentProjections());
  }

  /**
   * Returns null for a null or empty list, since CollectionUtils.isEmpty covers both; otherwise it
   * returns clipboard-style records of the entries.
   */
  private static Data_GUI fromNonEmpty(List<ProjectionEntry> list) {
    if (CollectionUtils.isEmpty(list)) {
      return null;
    }

    return GuiRecordConverter.toClipboardRecords(list);
  }
}
