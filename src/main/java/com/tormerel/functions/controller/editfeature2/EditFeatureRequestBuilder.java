/*
 * Turns a REST edit payload into an edit-feature request. Only the first edit action is used. Its
 * new geometry becomes a coordinate string in a selection that also holds the layer id and the
 * given fid. Its parameters are copied, except one whose name matches the key field. Every
 * requested result field name is then added. The steps run only through buildEditRequest, each
 * filling a different part of the same request object.
 */
package com.tormerel.functions.controller.editfeature2;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.KeyField;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.handlers.LogMessageHandler;
import com.tormerel.functions.controller.rest.editing.geometry.NewGeometryBuilder;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import org.apache.log4j.Level;

class EditFeatureRequestBuilder {

    private EditFeatureRequestBuilder() {
    }

    /**
     * The ResultFieldsEditFeature instance is passed to helpers typed as EDIT_EDIT_FEATURE_Client,
     * so it must be a subtype. That lets one object collect the selection, the parameters and the
     * result fields.
     */
    static ResultFieldsEditFeature buildEditRequest(ExtEditForRest extEditForRest,
            EditableLayer<?> editLayer, KeyField keyField, String fid) {
        ResultFieldsEditFeature editEditFeature = new ResultFieldsEditFeature();
        setEditSelection(getFirstEditAction(extEditForRest), editLayer, fid, editEditFeature);
        copyEditParameters(getFirstEditAction(extEditForRest), keyField, editEditFeature);
        addResultFields(extEditForRest, editEditFeature);
        return editEditFeature;
    }

    /**
     * Fails with IndexOutOfBoundsException if the payload has no edit actions, and any action
     * after the first is ignored. Both callers get the same element, so selection and parameters
     * always come from one action.
     */
    private static ExtEditAction getFirstEditAction(ExtEditForRest extEditForRest) {
        return extEditForRest.getExtEditActions().get(0);
    }

    private static void setEditSelection(ExtEditAction editAction,
            EditableLayer<?> editLayer, String fid, EDIT_EDIT_FEATURE_Client editEditFeature) {
        editEditFeature.setSELECTION(buildEditSelection(editAction, editLayer, fid));
    }

    /**
     * The layer id and fid are always set. The geometry is optional: when the builder's value is
     * null, the selection carries no GEOMETRY at all rather than an empty one.
     */
    private static SELECTION_Client buildEditSelection(ExtEditAction editAction,
            EditableLayer<?> editLayer, String fid) {
        SELECTION_Client selection = new SELECTION_Client();
        selection.setLayerid(editLayer.getLayerId().getValue());
        IPointColl geometry = new NewGeometryBuilder()
                .forLayer(editLayer).forAction(EditAction.EDIT)
                .withGeometry(editAction.getNew_Geometry()).withMessageHandler(new LogMessageHandler()).build()
                .getValue();
        if (geometry != null) {
            selection.setGEOMETRY(buildGeometry(geometry));
        }
        selection.setFidset(fid);
        return selection;
    }

    private static GEOMETRY buildGeometry(IPointColl geometry) {
        GEOMETRY geom = new GEOMETRY();
        // Serialises the point collection with the default coordinate-string parameters and the
        // full coordinate format.
        geom.setGeometry(geometry.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
        return geom;
    }

    private static void copyEditParameters(ExtEditAction action, KeyField keyField,
            EDIT_EDIT_FEATURE_Client editEditFeature) {
        // A null or empty parameter list adds nothing, so the request keeps whatever parameters it
        // already had.
        if (action.getPARAMETERS() != null && !action.getPARAMETERS().isEmpty()) {
            for (PARAMETER_Client parameter : (List<PARAMETER_Client>) (List) action.getPARAMETERS()) {
                addEditParameter(keyField, parameter, editEditFeature);
            }
        }
    }

    private static void addEditParameter(KeyField keyField, PARAMETER_Client srcPar,
            EDIT_EDIT_FEATURE_Client editEditFeature) {
        // The match ignores case: with key field "ID", a parameter named "id" is dropped and
        // logged instead of copied. A null key field lets every parameter through. The level check
        // skips building the warning text when WARN is disabled.
        if (keyField != null && keyField.getName().equalsIgnoreCase(srcPar.getName())) {
            if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external value for field (" + keyField.getName()
                        + ") because this field is being used as editkeyfield", null);
            }
        } else {
            editEditFeature.getPARAMETERS().add(copyParameter(srcPar));
        }
    }

    private static void addResultFields(ExtEditForRest extEditForRest,
            ResultFieldsEditFeature editEditFeature) {
        // Names are added in the payload's order, one per return key.
        extEditForRest.getResultfields().stream()
                .forEach(returnkey -> addResultField(returnkey, editEditFeature));
    }

    private static void addResultField(
            Json_Returnkey returnkey, ResultFieldsEditFeature editEditFeature) {
        editEditFeature.addResultField(returnkey.getName());
    }

    private static PARAMETER_Client copyParameter(PARAMETER_Client srcPar) {
        // A new parameter object carries the source's name and value, so the request does not hold
        // the payload's own instances.
        PARAMETER_Client destPar = new PARAMETER_Client();
        destPar.setName(srcPar.getName());
        destPar.setValue(srcPar.getValue());
        return destPar;
    }
}
