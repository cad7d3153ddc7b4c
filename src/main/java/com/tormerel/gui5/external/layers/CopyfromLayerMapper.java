/*
 * Converts one copy-from layer into a GUI choice bean, using its identifier as the value and its
 * display name as the label.
 */
package com.tormerel.gui5.external.layers;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Copyfrom_Layer;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;

/**
 * Maps a copy-from layer to Type_Gui5_Copyfrom_Layer.
 */
class CopyfromLayerMapper {

    /**
     * Each instance fills and returns this one bean, so mapping a second layer with the same
     * mapper would overwrite the first result.
     */
    private final Type_Gui5_Copyfrom_Layer result = new Type_Gui5_Copyfrom_Layer();

    public CopyfromLayerMapper() {
    }

    public Type_Gui5_Copyfrom_Layer map(final CopyFromLayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("copyfrom layer argument is missing!");
        }
        this.result.setValue(layer.getIdentifier());
        this.result.setLabel(layer.getDisplayName());
        // Only primary layers are marked selected; all others keep the bean's default.
        if (layer.isPrimary()) {
            this.result.setSelected(true);
        }
        return this.result;
    }
}
