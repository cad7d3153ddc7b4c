/*
 * Token-based authorizer for edit layers; every check comes from AbstractLayerAuthorizer, and this
 * class only fixes the layer type and reports EditableLayer as the resource class.
 */
package com.tormerel.core.layers.auth.editing;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.layers.auth.base.AbstractLayerAuthorizer;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

class EditLayerAuthorizer extends AbstractLayerAuthorizer<EditableLayer> {

    EditLayerAuthorizer(IUserToken token, TimedAction logger) {
        super(token, logger);
    }

    @Override
    public Class<EditableLayer> getResourceClass() {
        return EditableLayer.class;
    }
}
