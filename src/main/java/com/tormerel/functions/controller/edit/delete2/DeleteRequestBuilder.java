/*
 * Builds a delete-feature request whose selection names the layer by its id string and the
 * features to remove by a fid set string.
 */
package com.tormerel.functions.controller.edit.delete2;

import com.tormerel.comm.beans.wocomm_cs.EDIT_DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;

public class DeleteRequestBuilder {

  private DeleteRequestBuilder() {}

  public static EDIT_DELETE_FEATURE_Client buildDeleteFeature(StringIdentifier layerId,
      String fidSet) {
    EDIT_DELETE_FEATURE_Client request = new EDIT_DELETE_FEATURE_Client();

    request.setSELECTION(buildSelection(layerId, fidSet));

    return request;
  }

  private static SELECTION_Client buildSelection(StringIdentifier layerId, String fidSet) {
    SELECTION_Client deleteRequestSelection = new SELECTION_Client();

    deleteRequestSelection.setLayerid(layerId.getValue());
    // The fid set is passed to the setter exactly as given; nothing here parses or checks it, so
    // an empty value goes into the request unchanged.
    deleteRequestSelection.setFidset(fidSet);

    return deleteRequestSelection;
  }
}
