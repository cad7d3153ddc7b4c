/*
 * Works out the tree id and type for a multilayer selection, checking its cases in order. A layer
 * config or an ArcGIS map-service table config uses the id of its referenced layer-id mapping.
 * Child and WMS layer tables use a view identifier, and a selection with no service, or with a
 * configured service, uses the table's own identifier. Anything else gets a random UID with type
 * "unconfigured_layer" and is marked unconfigured. All values are fixed once the constructor runs.
 */
package com.tormerel.gui.result.tree;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.wms.WmsLayer;
import com.tormerel.util.StringUtil;

public class LayerIdentity {

  private final boolean configured;
  private final String id;
  private final String type;

  public LayerIdentity(MultilayerSelection selection) {
    ConfigParameter config = selection.getConfig();
    DataTable table = selection.getDefinition().getDataTable(); 
    if (config instanceof LAYER_Config) {
      // The reference is cast to LAYERID_MAPPING_Config, so it must be one.
      this.id = String.valueOf(((LAYERID_MAPPING_Config) ((LAYER_Config) config).getRef_Layerid_Mapping()).getId_Layerid_Mapping());
      this.type = "layer";
      configured = true;
    } else if (config instanceof TABLE_ARCGIS_MAPSERVICE_Config) {
      this.id = String.valueOf(((LAYERID_MAPPING_Config) ((TABLE_ARCGIS_MAPSERVICE_Config) config).getRef_Layerid_Mapping()).getId_Layerid_Mapping());
      this.type = "layer";
      configured = true;
    } else if (table instanceof ChildLayer || table instanceof WmsLayer) {
      this.id = Identifiers.ofView(table.getNewGenIdentifier());
      this.type = "layer";
      configured = true;
    } else if (selection.getService() == null || selection.getService().isConfigured()) {
      // without a map service (a result made from the client's JSON, a WFS feature type, a geolocator):
      // a layer of the project's own
      this.id = table.getNewGenIdentifier().toString();
      this.type = "layer";
      configured = true;
    } else {
      // A new UID is made on each construction, so two identities for the same selection get
      // different ids.
      this.id = StringUtil.createUID();
      this.type = "unconfigured_layer";
      configured = false;
    }
  }

  public boolean isConfigured() {
    return configured;
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }
}
