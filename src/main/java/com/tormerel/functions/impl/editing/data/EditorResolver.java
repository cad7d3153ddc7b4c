package com.tormerel.functions.impl.editing.data;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.edittable.EditTableLookup;
import com.tormerel.functions.impl.editing.data.wfslayer.WfsLayerAccess;

/**
 * Resolves an editable layer by trying edit layers, then edit tables, then WFS layers, in that
 * order.
 */
public class EditorResolver {

  private EditorResolver() {
    // utility class
  }

  /**
   * @param layerId Id of editor
   * @return editor object based on the id (edit layer, feature service, wfs); fails if none is found.
   */
  public static EditableLayer<?> resolve(final StringIdentifier layerId) {
    // Order matters: an id known to several sources resolves to the first match here.
    EditableLayer<?> result = EditLayerLookup.findEditLayerById(layerId);
    if (result != null) {
      return result;
    }
    result = EditTableLookup.findEditTableById(layerId);
    if (result != null) {
      return result;
    }
    result = WfsLayerAccess.getWfsLayer(layerId);
    // Unlike EditorLookup, a miss is never returned as null but raised as an error.
    if (result == null) {
      throw ThrowableUtil.create(String.format("FAILED :: edit layer or table not found: %s", layerId));
    }
    return result;
  }

}
