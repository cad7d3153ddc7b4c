/*
 * Authorizer source fixed to edit layers, exposing its resources under several names. getClassType
 * reports this interface as the agent type. getLayers, getEditLayers and getEditableLayers all
 * return getResources, and getEditLayers goes through a raw cast so the same list is seen with a
 * wildcard element type.
 */
package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.core.layers.auth.LayerAuthorizerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

public interface EditLayerAuthorizerSource extends LayerAuthorizerSource<EditableLayer, EditLayerAuthorizerSource> {

    @Override
    default Class<EditLayerAuthorizerSource> getClassType() {
        return EditLayerAuthorizerSource.class;
    }


    /** Same as {@link #getResources()}: every edit layer of the source. */
    default java.util.List<EditableLayer> getLayers() {
        return getResources();
    }

    /** Same as {@link #getResources()}. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default java.util.List<EditableLayer<?>> getEditLayers() {
        return (java.util.List) getResources();
    }

    /** Same as {@link #getResources()}. */
    default java.util.List<EditableLayer> getEditableLayers() {
        return getResources();
    }
}
