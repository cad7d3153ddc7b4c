/*
 * Fills the config layer id of a client result from a selection layer, trying the sources in a
 * fixed order. It takes the create handler's id first, then the id of the edit layer found for a
 * LAYER_Config source, then the layer config's layer-id mapping id. The first source present wins,
 * and if none applies the client is left unchanged.
 */
package com.tormerel.functions.impl.editing.configlayer;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

public class ConfigLayerMapper {
    private ConfigLayerMapper() {
    }

    public static void mapConfigLayer(AbstractSelectionLayer layer, RESULTS_Client client) {
        if (layer.getCreateHandler() != null) {
            client.setConfig_Layer_Id(layer.getCreateHandler().getId().toString());
        } else if (layer.getSourceConfig() != null && layer.getSourceConfig() instanceof LAYER_Config) {
            // An empty lookup result becomes null, so the mapping-based fallback below can run.
            EditableLayer editLayer = (EditableLayer) EditLayerLookup.findEditLayer((LAYER_Config) layer.getSourceConfig()).orElseGet(() -> null);
            if (editLayer != null)
                client.setConfig_Layer_Id(String.valueOf(editLayer.getId().toString()));
            else if (layer.getLayerConfig() != null) {
                LAYERID_MAPPING_Config mapping = (LAYERID_MAPPING_Config) layer.getLayerConfig().getRef_Layerid_Mapping();
                if (null != mapping)
                    client.setConfig_Layer_Id(String.valueOf(mapping.getId_Layerid_Mapping()));
            }
        }
    }
}
