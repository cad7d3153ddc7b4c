/*
 * Builds the list of editable feature-service tables offered to the user, in the same shapes as
 * the edit-layer grouping. getLayerGroups takes the editable, non-disabled tables from
 * EditTableLookup and returns them flat when no categories exist. Otherwise buildGroups wraps them
 * in groups ordered by the project's LAYER_CATEGORIES config, with the "otherlayers" group last.
 */
package com.tormerel.functions.impl.editing.layergroupbuilder;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_CATEGORIES_Config;
import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.core.connectivity.layers.createlayer.EditLayerSummary;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerCategories;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.data.edittable.EditTableLookup;
import com.tormerel.gui.builders.RecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class LayerGroupBuilder {
    private LayerGroupBuilder() {
        // Utility class
    }

    public static List<ConnectionOption> getLayerGroups() {
        List<FeatureServiceEditLayer> layers = collectLayers();

        if (!LayerCategories.hasCategories()) {
            return toGroups(layers);
        }

        return buildGroups(layers, LayerCategories.getUngroupedCategoryName(), GroupProjectSession.requireGroupProject().getProject());
    }

    /**
     * No category lookup is done here, so every table is placed in the "otherlayers" group under
     * the caller's ungrouped alias, and an empty table list gives an empty result.
     */
    static List<ConnectionOption> buildGroups(List<FeatureServiceEditLayer> layers, String otherCategoryAlias, Project project) {
        List<ConnectionOption> groups = new ArrayList<>();
        Map<String, ConnectionOption> groupMap = new HashMap<>();

        for (FeatureServiceEditLayer layer : layers) {
            String categoryIdentifier = null;
            String categoryAlias = null;

            if (categoryIdentifier == null) {
                categoryIdentifier = "otherlayers";
                categoryAlias = otherCategoryAlias;
            }
            ConnectionOption group = RecordHelper.getOrCreateGui(groupMap, categoryIdentifier, categoryName(categoryAlias), LayerCategories.getLayerSelectPlaceholder());
            group.addChild(new EditLayerSummary(layer, displayName(layer)));
        }

        // Configured categories pick their groups from groupMap in configuration order, and the
        // fallback group is appended after them.
        LAYER_CATEGORIES_Config config = project.getConfig(LAYER_CATEGORIES_Config.class);
        if (config != null) {
            for (LAYER_CATEGORY_Config cfg : config.getLAYER_CATEGORIES()) {
                ConnectionOption group = groupMap.get(cfg.getIdentifier());
                if (group != null) {
                    groups.add(group);
                }
            }
        }
        if (groupMap.get("otherlayers") != null) {
            groups.add(groupMap.get("otherlayers"));
        }

        return groups;
    }

    /**
     * A failure to build the name is logged and gives null, so one bad alias or name does not stop
     * the list from being built; displayName behaves the same way.
     */
    private static String categoryName(String categoryAlias) {
        String categoryName = null;
        try {
            categoryName = LayerCategories.wrapCategoryName(categoryAlias);
        } catch (UncheckedException e) {
            Logs.CONFIG.warn("Couldn't evaluate Category Name", e);
        }
        return categoryName;
    }

    private static String displayName(FeatureServiceEditLayer editableLayer) {
        String displayName = null;
        try {
            displayName = LayerCategories.prefixLayerName(editableLayer.getName());
        } catch (UncheckedException e) {
            Logs.CONFIG.warn("Couldn't evaluate Display Name", e);
        }
        return displayName;
    }

    /**
     * Without categories each table becomes an ungrouped summary labelled with its plain name, not
     * the prefixed display name used inside groups.
     */
    private static List<ConnectionOption> toGroups(List<FeatureServiceEditLayer> layers) {
        return layers.stream().map(layer -> new EditLayerSummary(layer, layer.getName())).collect(Collectors.toList());
    }

    private static List<FeatureServiceEditLayer> collectLayers() {
        List<FeatureServiceEditLayer> layers = new ArrayList<FeatureServiceEditLayer>();
        // Only tables whose edit config is not disabled and that report themselves editable are
        // offered.
        layers.addAll(EditTableLookup.findEditTables().stream().filter(l -> !l.getEditConfig().isDisabled() && l.getEditability().isEditable()).collect(Collectors.toList()));
        return layers;
    }
}
