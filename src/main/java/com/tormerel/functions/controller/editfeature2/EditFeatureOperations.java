/*
 * Applies an external edit to one feature and reports the outcome to a REST client. executeEdit
 * asks EditFeatureRequestBuilder for an update request built from the first external edit action
 * and the requested result fields. It passes that request and res to the handler registered for
 * EditFeatureUpdateController. It then computes a display center for the feature and reads the
 * edit result from res to set success and one EDIT feature location on the client. res is the only
 * state carried from dispatch to result handling, so dispatch must come first.
 */
package com.tormerel.functions.controller.editfeature2;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.core.data.KeyField;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.editfeature.EditFeatureUpdateController;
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

public class EditFeatureOperations {

    private EditFeatureOperations() {
    }

    /**
     * Returns the computed center, which is also the center stored in the client's feature
     * location. keyField names the field whose incoming value is dropped from the request; when
     * keyField is null, every parameter is sent.
     */
    public static Center executeEdit(ExtEditForRest extEditForRest,
            IDisplaySize screenSize,
            RES_Client res, EditableLayer<?> editLayer,
            KeyField keyField, FeatureKey identifiableLayer,
            String fid, REST_Client client) {

        // The builder returns a ResultFieldsEditFeature, so the requested result field names reach
        // the update handler together with the selection and the parameters.
        EDIT_EDIT_FEATURE_Client editEditFeature = EditFeatureRequestBuilder.buildEditRequest(
                extEditForRest, editLayer, keyField, fid);
        dispatchEditEdit(editEditFeature, res);

        // Center computation and result handling both run after dispatch, so they see the state
        // the update handler left in res.
        return computeEditCenter(screenSize, res, editLayer, identifiableLayer, fid, client);
    }

    private static void dispatchEditEdit(EDIT_EDIT_FEATURE_Client editEditFeature, RES_Client res) {
        RequestProcessorFactory.getHandler(EditFeatureUpdateController.class).handle(editEditFeature, res);
    }

    private static Center computeEditCenter(IDisplaySize screenSize, RES_Client res,
            EditableLayer<?> editLayer, FeatureKey identifiableLayer,
            String fid, REST_Client client) {

        // The center is computed from a one-element fid list, sized to the display, in the default
        // unit, in the same way as for delete.
        Center center = FeatureExtentCalculator.calculateCenter(editLayer, Collections.singletonList(fid),
                screenSize.getDisplayWidth(), screenSize.getDisplayHeight(), EditRequestHandler.defaultUnit());

        // res.getEDIT_FEATURE() is taken as the edit outcome; applyEditResult dereferences it, so
        // it must be non-null here.
        applyEditResult(res.getEDIT_FEATURE(), identifiableLayer, fid, center, client);

        return center;
    }

    private static void applyEditResult(EDIT_FEATURE_Client editFeature,
            FeatureKey identifiableLayer, String fid, Center nCenter, REST_Client client) {

        // Success comes from EditRequestHandler's verdict on the edit result; the center does not
        // affect it.
        client.setSuccess(EditRequestHandler.isSuccessful(editFeature));

        client.setFEATURE_LOCATIONS(
                buildEditFeatureLocations(
                        identifiableLayer,
                        editFeature.getResultfields_With_Values(),
                        fid,
                        nCenter
                )
        );
    }

    private static FEATURE_LOCATIONS_Client buildEditFeatureLocations(
            FeatureKey identifiableLayer,
            Resultset_Result result_with_values,
            String fid,
            Center nCenter) {

        // The result values from the edit response fill both the container and its single
        // location, whereas the delete path uses empty result sets.
        FEATURE_LOCATIONS_Client features = FeatureLocationsFactory.create(identifiableLayer, result_with_values);
        features.getFEATURE_LOCATIONS().add(FeatureLocationFactory.create(EditAction.EDIT, nCenter, identifiableLayer, result_with_values, null, fid, null));
        return features;
    }
}
