package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.core.layers.auth.LayerAuthorizerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

/**
 * Authorizer source fixed to editable layers.
 */
public interface EditLayerAuthorizerSource extends LayerAuthorizerSource<EditableLayer, EditLayerAuthorizerSource> {

    @Override
    default Class<EditLayerAuthorizerSource> getClassType() {
        return EditLayerAuthorizerSource.class;
    }

}
