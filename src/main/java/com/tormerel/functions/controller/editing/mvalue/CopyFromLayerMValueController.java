/*
 * Serves a request for every feature of a copy-from source layer linked to an edit layer.
 * resolveLayer turns the request's layer id into a native-layer identifier. getEditData finds the
 * copy-from rule whose REST layer matches the request and returns that rule's full row iterator.
 * executeEdit wraps those rows in an EDIT_FEATURES_Client with the feature count, fills their
 * attributes and runs a GET_TEMPLATE_FEATURES operation. Both query entry points pass into
 * executeEdit with null renderer and geometry, so synchronous and asynchronous requests return the
 * same result.
 */
package com.tormerel.functions.controller.editing.mvalue;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.edit.FeatureTableUtils;
import com.tormerel.functions.controller.editing.render.EditFeatureResponder;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.cache.DetailBuilder;

import java.util.List;

public class CopyFromLayerMValueController extends EditFeatureHandler<EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client> {

    @Inject
    public CopyFromLayerMValueController(EditorLookup editorLookup, ExportListener listener) {
        super(editorLookup, listener);
    }

    @Override
    protected StringIdentifier resolveLayer(EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client g) {
        return Identifiers.ofNativeLayer(g.getLayerid());
    }

    @Override
    protected RowIterator getEditData(EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client g) {
        if (getProgress().isEnabled()) {
            getProgress().log("Searching for all features in the copy-from-layer with m-values...");
        }
        // The rule's iterator is returned whole, with no selection or m-range narrowing, so every
        // feature of the source layer is sent back.
        return findCopyFromLayer(g).getIterator();

    }

    private CopyFromLayer findCopyFromLayer(EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client g) {
        EditableLayer<?> editableLayer = getLayer(g);

        NamedLayerIdentifier sourceLayerId = Identifiers.ofNamedLayer(g.getCopyfrom_Layerid());

        // The first rule whose REST layer equals the requested id wins, and any later duplicate is
        // ignored.
        for (CopyFromLayer source : editableLayer.getRules()) {
            if (sourceLayerId.equals(source.getRestLayer())) {
                return source;
            }
        }

        // If no rule matches, the throw ends getEditData, so no response is built.
        throw ThrowableUtil.create("No matchig copy-from-layer with m-values not found");
    }



    @Override
    public void validateEdit(EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client g, List<String> fields) {
        //do nothing
    }

    @Override
    public EDIT_FEATURES_Client executeQuery(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {
        // The responder and layer arguments are not used; the edit runs with a null renderer and
        // null geometry, and executeQueryAsync does the same.
        return executeEdit(null, featureData, progress, null);
    }

    @Override
    public EDIT_FEATURES_Client executeQueryAsync(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer,  DetailBuilder progress) {
        return executeEdit(null, featureData, progress, null);
    }

    @Override
    public EDIT_FEATURES_Client executeEdit(EditFeatureResponder renderer, RowIterator featureData, DetailBuilder progress, RES_Client geo) {

        if (getProgress().isEnabled()) {
            getProgress().log("Rendering the 'copy-from-layer features with m-values' response...");
        }

        EDIT_FEATURES_Client response = new EDIT_FEATURES_Client();
        // The count comes from the iterator's size before the operation runs, so it reports every
        // row the rule returned.
        response.setFeaturecount(featureData.size());

        FeatureEditOperation operation = FeatureEditOperation.create(OperationType.GET_TEMPLATE_FEATURES,
                                                                     resolveUserMessage(),
                                                                     getFeature(),
                                                                     response,
                                                                     null,
                                                                     featureData
        );

        // Attributes are filled on the same iterator the operation was built with, so they have to
        // be in place before the operation ends and executes.
        FeatureTableUtils.fillAttributes(featureData, progress);

        // The operation is ended and then executed with no start, commit or rollback step, because
        // this request only reads template features.
        operation.onEditEnd();
        operation.execute();

        return response;
    }


    @Override
    public UserLayer<?, ?> getUserLayer(EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client g) {
        // No user layer is tied to this request, so this returns null.
        return null;
    }


}
