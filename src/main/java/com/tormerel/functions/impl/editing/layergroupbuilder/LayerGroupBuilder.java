/*
 * Builds the list of editable layers offered for editing, either flat or grouped by layer
 * category. getLayerGroups collects the enabled, editable edit tables. When no categories are
 * configured, it returns one EditLayerSummary per layer under its plain name. Otherwise
 * buildGroups places each layer under the group of its configured category, using the session's
 * project for the category lookup and the group order. Name formatting failures are logged and
 * leave a null name instead of aborting the build.
 */
package com.tormerel.functions.impl.editing.layergroupbuilder;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_CATEGORIES_Config;
import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.layers.createlayer.EditLayerSummary;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerCategories;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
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

        // The group project is only requested when categories exist, so the flat path does not
        // need one.
        return buildGroups(layers, LayerCategories.getUngroupedCategoryName(), GroupProjectSession.requireGroupProject().getProject());
    }

    /**
     * Each layer goes to the group of its layer's configured category; layers without one land in
     * the "otherlayers" group, which is returned last.
     */
    static List<ConnectionOption> buildGroups(List<FeatureServiceEditLayer> layers, String otherCategoryAlias, Project project) {
        // While layers are distributed, groupMap holds one group per category identifier, and
        // groups reach the result only through the ordering pass below. Example: layers L1
        // (category roads), L2 (none) and L3 (roads), with configured categories water then roads,
        // give a roads group holding L1 and L3, followed by otherlayers holding L2. Water has no
        // layers and is skipped.
        List<ConnectionOption> groups = new ArrayList<>();
        Map<String, ConnectionOption> groupMap = new HashMap<>();

        for (FeatureServiceEditLayer layer : layers) {
            String categoryIdentifier = null;
            String categoryAlias = null;
            LAYER_CATEGORY_Config category = findCategory(project, layer);
            if (category != null) {
                categoryIdentifier = category.getIdentifier();
                categoryAlias = ResourceLookup.resolve(category.getLayer_Category_Alias());
            }

            // This covers both a layer without a category and a category whose identifier is null,
            // and both go to the otherlayers group labelled with the caller's alias.
            if (categoryIdentifier == null) {
                categoryIdentifier = "otherlayers";
                categoryAlias = otherCategoryAlias;
            }
            ConnectionOption group = RecordHelper.getOrCreateGui(groupMap, categoryIdentifier, categoryName(categoryAlias), LayerCategories.getLayerSelectPlaceholder());
            group.addChild(new EditLayerSummary(layer, displayName(layer)));
        }

        // Category groups are returned in configured order, "otherlayers" last.
        LAYER_CATEGORIES_Config config = project.getConfig(LAYER_CATEGORIES_Config.class);
        // Without a categories config, only the otherlayers group can be returned. Grouped
        // identifiers that are missing from the config are left out as well.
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

    private static LAYER_CATEGORY_Config findCategory(Project project, FeatureServiceEditLayer editableLayer) {
        // A layer whose resource has an undefined config ID never gets a category. Otherwise the
        // layer config is found through its layer-id mapping, and its category reference may still
        // be null.
        if (!editableLayer.getResource().getConfigID().isUndefined()) {
            LAYER_Config config = project.getConfigRegistry().getLayerConfigs().find(LayerIdResolver.fromLayerIdMapping((LAYERID_MAPPING_Config) editableLayer.getEditConfig().getRef_Layerid_Mapping()));
            if (config != null) {
                return (LAYER_CATEGORY_Config) config.getRef_Layer_Category();
            }
        }
        return null;
    }

    private static String categoryName(String categoryAlias) {
        String categoryName = null;
        // An UncheckedException is logged and null is returned, so one bad alias gives a group
        // with a null name rather than failing the whole list.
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
            // As in categoryName, a failure yields a null display name for that layer and a logged
            // warning.
            displayName = LayerCategories.prefixLayerName(editableLayer.getName());
        } catch (UncheckedException e) {
            Logs.CONFIG.warn("Couldn't evaluate Display Name", e);
        }
        return displayName;
    }

    private static List<ConnectionOption> toGroups(List<FeatureServiceEditLayer> layers) {
        return layers.stream().map(layer -> new EditLayerSummary(layer, layer.getName())).collect(Collectors.toList());
    }

    private static List<FeatureServiceEditLayer> collectLayers() {
        List<FeatureServiceEditLayer> layers = new ArrayList<FeatureServiceEditLayer>();
        // Keeps only edit tables whose edit config is not disabled and whose editability reports
        // editable.
        layers.addAll(EditTableLookup.findEditTables().stream().filter(l -> !l.getEditConfig().isDisabled() && l.getEditability().isEditable()).collect(Collectors.toList()));
        return layers;
    }
}
