/*
 * Builds ProjectionEntry lists for a MapServiceGroup, taken from the current session unless one is
 * passed in. Each list starts with a synthetic entry for the group's own coordinate system under
 * DEFAULT_PROJECTION_ID. The resolver's projections for the requested set follow it: all, base,
 * active, favourite, recent, selected, or the group's map-service projections. groupByCategory
 * then buckets such entries into ListItems by configured category, with a localized bucket for
 * uncategorised entries placed last.
 */
package com.tormerel.gui5.catalog;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Coords_Display_List;
import com.tormerel.core.config.project.PROJECTIONLIST_Config;
import com.tormerel.core.config.project.PROJECTION_CATEGORY_Config;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class ProjectionLists {


  /**
   * Key of the synthetic leading entry; configured projections use their own Id_Projection
   * instead.
   */
  public static final String DEFAULT_PROJECTION_ID = "trtooprj";

  private ProjectionLists() {
  }


  /**
   * all Projections from current session
   */
  public static List<ProjectionEntry> getAllProjections() {
    MapServiceGroup msg = MapServiceGroup.fromCurrentSession();

    List<Projection> projections = msg.getResolver().getAll();

    // A null or empty resolver list still yields a one-element list holding only the main
    // coordinate system, because buildProjectionList checks with isNotEmpty.
    return buildProjectionList(msg, projections);
  }

  /**
   * only the base projections
   */
  public static List<ProjectionEntry> getBaseProjections() {
    MapServiceGroup msg = MapServiceGroup.fromCurrentSession();

    List<Projection> projections = msg.getResolver().getBase();

    return buildProjectionList(msg, projections);
  }

  /**
   * Reads from the given group instead of the session, using only the projections of its map
   * services.
   */
  public static List<ProjectionEntry> getProjectionsFor(MapServiceGroup<?> msg) {
    List<Projection> projections = msg.getResolver().getMapServiceProjections();

    return buildProjectionList(msg, projections);
  }


  /**
   * grouped by projection category, if available
   */
  public static List<ListItem> groupByCategory(List<ProjectionEntry> projections, List<PROJECTION_CATEGORY_Config> projectionCategories) {

    // Keys are category identifiers plus the reserved key "other_categories".
    Map<String, ListItem> categoryMapping = new HashMap<>();

    // The label for the ungrouped bucket is translated into the current user's language.
    String others = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "PROJECTIONS.CATEGORY.UNGROUPED", true, new Object[0]);
    // Created up front, so this bucket is always present and is appended even when no entry lands
    // in it.
    categoryMapping.put("other_categories", new ListItem("other_categories", others, "{templateselect_category}"));

    for (ProjectionEntry proj : projections) {
      // A null, empty or whitespace-only category id sends the entry to the ungrouped bucket.
      if (StringUtils.isBlank(proj.getCategoryId())) {
        categoryMapping.get("other_categories").addEntry(proj);
      } else {
        // An entry whose category id matches no configured identifier lands in no bucket and so
        // does not appear in the output.
        for (PROJECTION_CATEGORY_Config cat : projectionCategories) {
          // The first matching entry creates the bucket, and later entries with the same id are
          // appended to it.
          if (cat.getIdentifier().equals(proj.getCategoryId()) && !categoryMapping.containsKey(cat.getIdentifier())) {
            ListItem item = new ListItem(cat.getIdentifier(), cat.getDisplayName(), "{templateselect_category}");
            item.addEntry(proj);
            // Later lookups use cat.getIdentifier(), so this key has to stringify to that same
            // identifier.
            categoryMapping.put(String.valueOf(item.getKey()), item);
          } else if (cat.getIdentifier().equals(proj.getCategoryId()) && categoryMapping.containsKey(cat.getIdentifier())) {
            categoryMapping.get(cat.getIdentifier()).addEntry(proj);
          }
        }
      }
    }

    List<ListItem> output = new ArrayList<>();

    // Output follows the configured category order, not the entry order, and categories without
    // entries have no bucket and are skipped. For example, with categories [A, B] and entries only
    // in B, the result is [B, ungrouped].
    for (PROJECTION_CATEGORY_Config cat : projectionCategories) {
      CollectionUtils.addIgnoreNull(output, categoryMapping.get(cat.getIdentifier()));
    }

    CollectionUtils.addIgnoreNull(output, categoryMapping.get("other_categories"));

    return output;
  }



  public static List<ProjectionEntry> getActiveProjections() {
    MapServiceGroup msg = MapServiceGroup.fromCurrentSession();
    List<? extends Projection> active = msg.getResolver().getActive();

    return buildProjectionList(msg, active);
  }

  public static List<ProjectionEntry> getFavouriteProjections() {
    MapServiceGroup msg = MapServiceGroup.fromCurrentSession();
    List<? extends Projection> favourite = msg.getResolver().getFavourite();

    return buildProjectionList(msg, favourite);
  }

  public static List<ProjectionEntry> getRecentProjections() {
    MapServiceGroup msg = MapServiceGroup.fromCurrentSession();
    List<Projection> recent = msg.getResolver().getRecent();

    return buildProjectionList(msg, recent);
  }

  /**
   * selected projections, or an empty list if there are none
   */
  public static List<ProjectionEntry> getDefaultProjections() {
    MapServiceGroup msg = MapServiceGroup.fromCurrentSession();
    List<Projection> active = msg.getResolver().getSelected();

    // Only the selected set is checked for null here. A null selection returns an empty list
    // without the main entry, while the other getters still return the main entry alone.
    if (active != null) {
      return buildProjectionList(msg, active);
    } else {
      return Collections.emptyList();
    }
  }


  /**
   * builds list with main coordinate system plus the given projections
   */
  private static List<ProjectionEntry> buildProjectionList(MapServiceGroup<?> msg, List<? extends Projection> projections) {
    // The list always begins with the group's coordinate system, marked true in the third
    // argument, with no category and decimal display.
    List<ProjectionEntry> out = new ArrayList<>();

    String mainCoordSys = resolveMainProjectionName(msg, projections);

    ISpatialReference msgCoordSys = msg.getSpatialReference();

    out.add(new ProjectionEntry(DEFAULT_PROJECTION_ID, mainCoordSys, true, msgCoordSys.isGeographicSystem(), null, Coords_Display_List.DECIMAL));

    if (CollectionUtils.isNotEmpty(projections)) {
      for (Projection projection : projections) {
        ISpatialReference spatialReference = projection.getSpatialReference();
        PROJECTION_Config projectionConfig = projection.getConfig();
        final String refCategoryId;

        // Projections without a referenced category get a null category id, which groupByCategory
        // places in the ungrouped bucket.
        if (projectionConfig.getRef_Projection_Category() != null) {
          PROJECTION_CATEGORY_Config refCategoryConfig = (PROJECTION_CATEGORY_Config) projectionConfig.getRef_Projection_Category();
          refCategoryId = refCategoryConfig.getIdentifier();
        } else {
          refCategoryId = null;
        }

        // The third argument is the inverse of Display_Height_Width. The display name is the
        // default value of the configured name resource.
        out.add(new ProjectionEntry(projectionConfig.getId_Projection(), ResourceLookup.getDefaultValue(projectionConfig.getProjection_Name()), !projectionConfig.isDisplay_Height_Width(), spatialReference.isGeographicSystem(), refCategoryId, projectionConfig.getFormat()));
      }
    }

    return out;
  }

  private static String resolveMainProjectionName(MapServiceGroup<?> msg, List<? extends Projection> projections) {
    String projectionName = msg.getSpatialReferenceName();

    if (CollectionUtils.isNotEmpty(projections)) {
      // The parent of the first projection's config is taken as the projection list for the whole
      // call, and only its main-name override is read.
      PROJECTIONLIST_Config config = (PROJECTIONLIST_Config) projections.get(0).getConfig().getParent();

      String customCoordSys = ResourceLookup.getDefaultValue(config.getMain_Projection_Name());

      // A blank override keeps the group's spatial reference name. For example, if the group
      // reports a name and the list's main name is empty, the group's name is used.
      if (StringUtils.isNotBlank(customCoordSys)) {
        projectionName = customCoordSys;
      }
    }
    return projectionName;
  }
}
