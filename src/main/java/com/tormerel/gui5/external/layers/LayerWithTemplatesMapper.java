/*
 * Turns one template layer into a GUI choice bean carrying its identifier, name, default rotation
 * and selection flag.
 */
package com.tormerel.gui5.external.layers;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Layer_With_Templates;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;

/**
 * Maps a TemplateLayer to Type_Gui5_Layer_With_Templates.
 */
class LayerWithTemplatesMapper {

    /**
     * One result bean belongs to each mapper instance, so callers create a mapper for each layer
     * to keep the results distinct.
     */
    private final Type_Gui5_Layer_With_Templates result = new Type_Gui5_Layer_With_Templates();

    public LayerWithTemplatesMapper() {
    }

    public Type_Gui5_Layer_With_Templates map(final TemplateLayer layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer with templates argument is missing!");
        }

        this.result.setValue(layer.getIdentifier());
        this.result.setLabel(layer.getLayerName());
        // If the degree value is fractional, the cast truncates toward zero; for example, 45.9
        // degrees becomes 45.
        this.result.setDefault_Rotation((int)layer.getDefaultRotation().getDegreeValue());
        // Editable layers are marked selected; all others keep the bean's default.
        if (layer.isEditable()) {
            this.result.setSelected(true);
        }

        return this.result;
    }
}
