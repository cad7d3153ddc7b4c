/*
 * Turns three kinds of configuration or client object into a StringIdentifier by reading the layer
 * id each one carries and passing it to Identifiers.ofObject. Each method fails fast with a
 * NullPointerException naming the argument when it gets null, before any getter runs. The class
 * has only static methods and a private constructor.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layer;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;

import java.util.Objects;

public class LayerIdResolver {
    private LayerIdResolver() {
    }

    public static StringIdentifier fromSelectionClient(SELECTION_Client selectionClient) {
        Objects.requireNonNull(selectionClient, "Layer mapping identifier cannot be resolved - selectionClient is null");
        return Identifiers.ofObject(selectionClient.getLayerid());
    }

    public static StringIdentifier fromEditLayer(Type_Gui5_Edit_Layer editLayer) {
        Objects.requireNonNull(editLayer, "Layer mapping identifier cannot be resolved - editLayer is null");
        return Identifiers.ofObject(editLayer.getValue());
    }

    public static StringIdentifier fromLayerIdMapping(LAYERID_MAPPING_Config layerIdMapping) {
        Objects.requireNonNull(layerIdMapping, "Layer mapping identifier cannot be resolved - layerIdMapping is null");
        return Identifiers.ofObject(layerIdMapping.getId_Layerid_Mapping());
    }
}
