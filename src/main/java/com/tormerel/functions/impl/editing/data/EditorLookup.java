package com.tormerel.functions.impl.editing.data;

import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

/**
 * Defines a functional interface to look up an edit layer based on its id.
 *
 */
@FunctionalInterface
public interface EditorLookup {

  /**
   * Try to find an editor.
   *
   * @param layerId The id to be resolved
   * @return The edit layer, table, or wfs layer or <code>null</code> if no layer could be found.
   */
  public EditableLayer<?> get(StringIdentifier layerId);



}
