/*
 * Deletes one feature from an editable layer and reports the outcome to a REST client.
 * executeDelete first builds a request whose selection holds the layer id and the single feature
 * id. It then passes that request and res to the handler registered for DeleteFeatureController,
 * and reads the delete result back from res. Last, it computes a display center for the feature,
 * records success on the client and attaches one DELETE feature location. The steps must run in
 * this order, because res is the only state carried from the dispatch step to the result step.
 */
package com.tormerel.functions.controller.deletefeature;

import com.tormerel.comm.beans.wocomm_cs.DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.edit.delete.DeleteFeatureController;
import com.tormerel.functions.controller.edit3.FeatureExtentCalculator;
import com.tormerel.functions.controller.edit3.EditRequestHandler;
import com.tormerel.functions.controller.edit3.FeatureKey;
import com.tormerel.functions.controller.feature.response.FeatureLocationFactory;
import com.tormerel.functions.controller.feature.response.FeatureLocationsFactory;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

import java.util.Collections;

public class DeleteFeatureOperations {

    private DeleteFeatureOperations() {
    }

    /**
     * Returns the computed center, which is also the center stored in the client's single feature
     * location. The client is changed in place: its success flag and its FEATURE_LOCATIONS are
     * both replaced.
     */
    public static Center executeDelete(IDisplaySize screenSize, RES_Client res,
            EditableLayer<?> editLayer, FeatureKey identifiableLayer,
            String fid, REST_Client client) {

        // Only the selection is set on the wrapper, holding the layer id and the fid, so nothing
        // else is sent to the delete handler.
        EDIT_DELETE_FEATURE_Client editDeleteFeature = buildEditDeleteFeature(editLayer, fid);
        dispatchDeleteEdit(editDeleteFeature, res);

        // res.getDELETE_FEATURE() is read only after dispatchDeleteEdit has returned, so it holds
        // whatever the delete handler left in res.
        return applyDeleteResult(screenSize, res.getDELETE_FEATURE(),
                editLayer, identifiableLayer, fid, client);
    }

    private static EDIT_DELETE_FEATURE_Client buildEditDeleteFeature(
            EditableLayer<?> editLayer, String fid) {
        EDIT_DELETE_FEATURE_Client wrapper = new EDIT_DELETE_FEATURE_Client();
        wrapper.setSELECTION(buildDeleteSelection(editLayer, fid));
        return wrapper;
    }

    private static SELECTION_Client buildDeleteSelection(
            EditableLayer<?> editLayer, String fid) {
        SELECTION_Client selection = new SELECTION_Client();
        // The layer id comes from the editable layer itself, not from identifiableLayer, so both
        // must describe the same layer.
        selection.setLayerid(editLayer.getLayerId().getValue());
        selection.setFidset(fid);
        return selection;
    }

    private static void dispatchDeleteEdit(EDIT_DELETE_FEATURE_Client editDeleteFeature, RES_Client res) {
        // The handler is looked up by controller class on every call, and it writes its outcome
        // into res rather than returning a value.
        RequestProcessorFactory.getHandler(DeleteFeatureController.class).handle(editDeleteFeature, res);
    }

    private static Center applyDeleteResult(IDisplaySize screenSize,
            DELETE_FEATURE_Client deleteFeature, EditableLayer<?> editLayer,
            FeatureKey identifiableLayer, String fid, REST_Client client) {

        // The center is computed from a one-element fid list and sized to the display width and
        // height, in the default unit.
        Center center = FeatureExtentCalculator.calculateCenter(editLayer, Collections.singletonList(fid),
                screenSize.getDisplayWidth(), screenSize.getDisplayHeight(), EditRequestHandler.defaultUnit());
        // Success comes from EditRequestHandler's verdict on the delete result, not from whether a
        // center could be computed.
        client.setSuccess(EditRequestHandler.isSuccessful(deleteFeature));

        client.setFEATURE_LOCATIONS(buildDeleteFeatureLocations(identifiableLayer, fid, center));
        return center;
    }

    private static FEATURE_LOCATIONS_Client buildDeleteFeatureLocations(FeatureKey identifiableLayer, String fid, Center center) {
        // No result values from the response are used here: the container and its single location
        // each get a new, empty Resultset_Result.
        FEATURE_LOCATIONS_Client featureLocations = FeatureLocationsFactory.create(identifiableLayer, new Resultset_Result());
        // Exactly one location is added, tagged EditAction.DELETE and carrying the computed center
        // and fid; the two null arguments are passed through as they are.
        featureLocations.getFEATURE_LOCATIONS().add(FeatureLocationFactory.create(EditAction.DELETE, center, identifiableLayer, new Resultset_Result(), null, fid, null));
        return featureLocations;
    }
}
