/*
 * Turns the outcome of a create edit into the client's create-feature entries by running the
 * shared create response builder and taking only the create-feature list from its response.
 */
package com.tormerel.functions.controller.edit.create;

import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.functions.controller.create.CreateResponseBuilder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.stream.Collectors;

public class CreateFeatureListBuilder {

  private CreateFeatureListBuilder() {}

  public static <T extends ServiceMarker> List<CREATE_FEATURE_Client> toCreateFeatures(
      EditableLayer<T> editableLayer, List<EditSession<?>> editSessions,
      List<EditChange> editChanges) {

    // The response is built in full, and its create-feature entries are collected into a new list;
    // the raw List cast bridges that list's element type to the declared return type.
    return (List) CreateResponseBuilder.buildResponse(editableLayer, editSessions, editChanges)
        .getCREATE_FEATURES().stream().collect(Collectors.toList());
  }
}
