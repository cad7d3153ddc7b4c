/*
 * Finds the edit layers of the current session in three ways: by the layer mapping of a map
 * layer's config, by the id of an edit layer config, or as the one default layer. Every lookup
 * walks the list built by getEditLayers. That list copies the resources of the current
 * EditLayerSources and is empty when there is no current source. Lookups by id check the project
 * config first. A missing config gives null, while a config with no matching session layer throws,
 * so callers can tell an unknown id from one the user may not see.
 */
package com.tormerel.functions.impl.editing.data.editlayer;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.action.EditAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class EditLayerLookup {

    private EditLayerLookup() {
    }


    /**
     * Returns the first layer that is editable, shares the mapping id of layerConfig and, when
     * actions are given, allows at least one of them. With no actions, the first editable mapping
     * match is taken. For example, given actions a and b, a matching layer that allows only b is
     * returned, while one that allows neither is skipped and the loop goes on.
     */
    public static Optional<EditableLayer<?>> findEditLayer(LAYER_Config layerConfig, EditAction... actions) {
        if (layerConfig == null) {
            return Optional.empty();
        }
        LAYERID_MAPPING_Config layerMapping = (LAYERID_MAPPING_Config) layerConfig.getRef_Layerid_Mapping();
        try {
            for (EditableLayer<?> layer : getEditLayers()) {
                if (layer.getEditability().isEditable()) {
                    if (matchesLayerMapping(layerMapping, layer)) {
                        if (actions.length == 0) {
                            return Optional.of(layer);
                        }
                        for (EditAction action : actions) {
                            if (layer.isAllowed(action)) {
                                return Optional.of(layer);
                            }
                        }
                    }
                }
            }
        } catch (SubsessionException e) {
            // A SubsessionException goes to ErrorUtil, and the lookup ends with an empty result
            // instead of passing it on.
            ErrorUtil.handleThrowable(e);
        }
        return Optional.empty();
    }

    public static EditableLayer<?> findEditLayerById(StringIdentifier id) {
        EDITLAYER_Config layerConfig = getEditLayerConfig(id);
        if (layerConfig == null) {
            return null;
        }
        for (EditableLayer<?> layer : getEditLayers()) {
            // Layers are matched by equality of their edit config with the project config for the
            // id, not by their layer id.
            if (layerConfig.equals(layer.getEditConfig())) {
                return layer;
            }
        }
        throw ThrowableUtil.wrap("user is not allowed to see edit layer (" + id + ")", (Throwable) null);
    }

    public static EditableLayer<?> getDisplayedEditLayer(StringIdentifier id) {
        // Only the single layer authorized for DISPLAY is checked, so any other id throws.
        EditableLayer<?> editLayer = GroupProjectSession.requireGroupProject().getEditLayers().getAuthorizedLayer(EAuthorizableAction.DISPLAY);
        if (id.equals(editLayer.getLayerId())) {
            return editLayer;
        }
        throw ThrowableUtil.wrap("user is not allowed to see edit layer (" + id + ")", (Throwable) null);
    }

    //==================================================================================================================================================================================================
    // GetEditLayerConfig
    //==================================================================================================================================================================================================

    public static EDITLAYER_Config getEditLayerConfig(StringIdentifier id) {
        return GroupProjectSession.requireGroupProject().getProjectConfig().getServiceConfigs().getEditConfigs().getEditLayerConfig(id);
    }

    private static boolean matchesLayerMapping(LAYERID_MAPPING_Config mapping, EditableLayer<?> editLayer) {
        // A layer whose resource has an unset config id never matches, and its edit config mapping
        // is then not read.
        if (editLayer.getResource().getConfigID().isUnset()) {
            return false;
        }
        LAYERID_MAPPING_Config editLayerMapping = (LAYERID_MAPPING_Config) editLayer.getEditConfig().getRef_Layerid_Mapping();
        return editLayerMapping.getId_Layerid_Mapping().equals(mapping.getId_Layerid_Mapping());
    }

    //==================================================================================================================================================================================================
    // Default EditLayer
    //==================================================================================================================================================================================================

    public static StringIdentifier getDefaultEditLayerId() {
        // Keeps the id of the first editable default layer. Later defaults only log a warning
        // naming their service layer, so with defaults A then B the result is A's id. The result
        // is null when no editable layer is a default.
        StringIdentifier defaultId = null;
        for (EditableLayer<?> l : getEditLayers()) {
            if (l.getEditability().isEditable()) {
                if (l.isDefault()) {
                    if (defaultId == null) {
                        defaultId = l.getLayerId();
                    } else {
                        ThrowableUtil.logWarn(Logs.CONFIG, "multiple default edit layer configuration (" + l.getServiceLayer().getName() + ")", null);
                    }
                }
            }
        }
        return defaultId;
    }

    //==================================================================================================================================================================================================
    // GetEditLayers
    //==================================================================================================================================================================================================

    private static List<EditableLayer> getEditLayers() {
        List<EditableLayer> editLayers = new ArrayList<>();
        // The raw Collection cast lets the resources be added to the raw list. A null current
        // source gives an empty list.
        editLayers.addAll((Collection) Optional.ofNullable(EditLayerSourcesKt.current()).map(ResourceAgent::getResources).orElseGet(ArrayList::new));
        return editLayers;
    }
}
