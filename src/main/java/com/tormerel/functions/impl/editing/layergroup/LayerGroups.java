/*
 * Builds the list of editable layers offered to the user, optionally grouped by layer category.
 * getLayerGroups gathers listable layers from the current edit-layer sources and from the current
 * user's edit layers. It returns them flat when no categories exist, and otherwise passes them to
 * buildGroups with the project and the ungrouped-category name. buildGroups resolves each layer's
 * category through its layer-id mapping and the project's layer config, then collects the layers
 * per category. The groups are ordered as the project's category configuration lists them.
 */
package com.tormerel.functions.impl.editing.layergroup;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_CATEGORIES_Config;
import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.layers.editlayer.EditLayerInfo;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerCategories;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.gui.builders.RecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class LayerGroups {

    private LayerGroups() {
        // Utility class
    }

    public static List<ConnectionOption> getLayerGroups() {
        List<EditableLayer> layers = collectLayers();

        if (!LayerCategories.hasCategories()) {
            return toGroups(layers);
        }

        return buildGroups(layers, LayerCategories.getUngroupedCategoryName(), GroupProjectSession.requireGroupProject().getProject());
    }

    /**
     * Groups are keyed by category identifier in groupMap, and only groups read back from that map
     * reach the result. They come first in the order of the project's LAYER_CATEGORIES config,
     * with the "otherlayers" group last. Example: the config lists A then B, L1 is in B, L2 has no
     * category and L3 is in A, so the result is A[L3], B[L1], otherlayers[L2]. Categories without
     * layers produce no group.
     */
    static List<ConnectionOption> buildGroups(List<EditableLayer> layers, String otherCategoryAlias, Project project) {
        List<ConnectionOption> groups = new ArrayList<>();
        Map<String, ConnectionOption> groupMap = new HashMap<>();

        for (EditableLayer layer : layers) {
            String categoryIdentifier = null;
            String categoryAlias = null;
            LAYER_CATEGORY_Config category = findCategory(project, layer);
            if (category != null) {
                categoryIdentifier = category.getIdentifier();
                categoryAlias = ResourceLookup.resolve(category.getLayer_Category_Alias());
            }

            // Layers with no resolvable category, or whose category has no identifier, fall into
            // the shared "otherlayers" group, named with the caller's ungrouped alias.
            if (categoryIdentifier == null) {
                categoryIdentifier = "otherlayers";
                categoryAlias = otherCategoryAlias;
            }
            ConnectionOption group = RecordHelper.getOrCreateGui(groupMap, categoryIdentifier, categoryName(categoryAlias), LayerCategories.getLayerSelectPlaceholder());
            group.addChild(new EditLayerInfo(layer, displayName(layer)));
        }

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

    private static LAYER_CATEGORY_Config findCategory(Project project, EditableLayer editableLayer) {
        LAYER_Config config;
        // A category is looked up only when the layer's resource has a defined config id.
        // Otherwise, or when no layer config matches the mapped identifier, the method returns
        // null and the layer goes to the fallback group.
        if (!editableLayer.getResource().getConfigID().isUndefined()) {
            StringIdentifier layerIdentifier = toLayerId(editableLayer.getEditConfig());
            config = project.getConfigRegistry().getLayerConfigs().find(layerIdentifier);
            if (config != null) {
                return (LAYER_CATEGORY_Config) config.getRef_Layer_Category();
            }
        }

        return null;
    }

    private static String categoryName(String categoryAlias) {
        String categoryName = null;
        // A failure to build the name is logged and yields null instead of aborting the whole
        // group build; displayName below follows the same rule.
        try {
            categoryName = LayerCategories.wrapCategoryName(categoryAlias);
        } catch (UncheckedException e) {
            Logs.CONFIG.warn("Couldn't evaluate Category Name", e);
        }
        return categoryName;
    }

    private static String displayName(EditableLayer editableLayer) {
        String displayName = null;
        try {
            displayName = LayerCategories.prefixLayerName(editableLayer.getName());
        } catch (UncheckedException e) {
            Logs.CONFIG.warn("Couldn't evaluate Display Name", e);
        }
        return displayName;
    }

    private static StringIdentifier toLayerId(EDITLAYER_Config editConfig) {
        return LayerIdResolver.fromLayerIdMapping((LAYERID_MAPPING_Config) editConfig.getRef_Layerid_Mapping());
    }

    /**
     * Without categories each layer is listed directly under its plain name, not the prefixed
     * display name used inside groups.
     */
    private static List<ConnectionOption> toGroups(List<EditableLayer> layers) {
        return layers.stream().map(layer -> new EditLayerInfo(layer, layer.getName())).collect(Collectors.toList());
    }

    /**
     * Layers from the edit-layer sources come before those of the current user, and each list is
     * filtered by isListable before it is appended.
     */
    private static List<EditableLayer> collectLayers() {
        List<EditableLayer> layers = new ArrayList<>();
        layers.addAll(EditLayerSourcesKt.current().getEditLayers().stream().filter(LayerGroups::isListable).collect(Collectors.toList()));
        layers.addAll(EditLayersAccess.getForCurrentUser().getEditLayers().stream().filter(LayerGroups::isListable).collect(Collectors.toList()));
        return layers;
    }

    /**
     * A layer is listed only when its edit config is not disabled and its editability reports it
     * as editable.
     */
    private static boolean isListable(EditableLayer l) {
        return !l.getEditConfig().isDisabled() && l.getEditability().isEditable();
    }
}
