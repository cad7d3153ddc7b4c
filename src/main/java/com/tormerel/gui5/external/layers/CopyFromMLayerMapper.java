/*
 * Converts one layer from the copyfrom2 package into a GUI choice bean, using the layer's
 * identifier as the value and its label as the label.
 */
package com.tormerel.gui5.external.layers;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Copy_From_M_Layer;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;

/**
 * Maps a copy-from-M layer to Type_Gui5_Copy_From_M_Layer.
 */
public class CopyFromMLayerMapper {

    /**
     * A mapper holds one result bean and returns that same instance from map, so callers create a
     * new mapper for each layer.
     */
    private final Type_Gui5_Copy_From_M_Layer result = new Type_Gui5_Copy_From_M_Layer();

    public Type_Gui5_Copy_From_M_Layer map(final CopyFromLayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer with templates argument is missing!");
        }
        this.result.setValue(layer.getIdentifier());
        this.result.setLabel(layer.getLabel());
        // Non-default layers leave selected at the bean's initial value; this code only ever sets
        // it to true.
        if (layer.isDefault()) {
            this.result.setSelected(true);
        }
        return this.result;
    }
}
