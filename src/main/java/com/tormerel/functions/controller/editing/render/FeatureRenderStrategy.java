/*
 * Declares the step renderWithStrategy delegates to. An implementation reads the result rows and
 * the edited layer and sets field values on an already started FeatureEditOperation, before commit
 * or rollback.
 */
package com.tormerel.functions.controller.editing.render;

import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Feature;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;

interface FeatureRenderStrategy<Q extends Edit_Request_Feature> {
  <T extends ServiceMarker> void apply(final RowIterator rows, final EditableLayer<T> request,
      FeatureEditOperation<Q, EDIT_FEATURES_Client, T> operation);
}
