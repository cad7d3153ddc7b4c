/*
 * Wraps a feature-service edit layer as a list entry keyed by the layer's uid and labelled with
 * the given name, holding its action list, layer id and two permission flags. getCreateActions
 * filters the held action list again on every call rather than storing the result.
 */
package com.tormerel.core.connectivity.layers.createlayer;

import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.editability.cache.EditabilityCache;

import java.util.List;
import java.util.stream.Collectors;

public class EditLayerSummary extends ListItem {
    private final List<Editaction_List> editActions;
    private final String layerId;
    private final boolean canCreateAttributes;
    private final boolean canEditAttributes;

    public EditLayerSummary(FeatureServiceEditLayer layer, String editlayerName) {
        super(layer.getUid(), editlayerName);
        editActions = layer.getEditActionSet().getActions();
        layerId = layer.getLayerId().getValue();
        // Creatability and changeability are read from the cache once, at construction.
        canCreateAttributes = EditabilityCache.isCreatable(layer);
        canEditAttributes = EditabilityCache.isChangeable(layer);
    }

    public List<Editaction_List> getCreateActions() {
        return filterCreateActions();
    }

    // Only the create action is offered for these layers
    private List<Editaction_List> filterCreateActions() {
        // Matches entries by reference against CREATE and keeps every match, so [CREATE, EDIT,
        // CREATE] gives [CREATE, CREATE] and [EDIT] gives an empty list; each call builds a new
        // list.
        return editActions.stream().filter(list -> list == Editaction_List.CREATE).collect(Collectors.toList());
    }

    public String getLayerId() {
        return layerId;
    }

    public String getIdAsString() {
        return String.valueOf(getId());
    }

    public boolean canCreateAttributes() {
        return canCreateAttributes;
    }

    public boolean canEditAttributes() {
        return canEditAttributes;
    }
}
