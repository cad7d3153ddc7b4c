/*
 * Defines the contract for handlers that act on a completed feature edit: applyEdit receives the
 * action, the changed features, the editable layer, the request and the response it fills in. A
 * default helper clears the edit values kept by ExternalEditSession, and PlainEditProcessor and
 * EditResultHandler call it before writing their response. Five further default methods forward
 * their arguments unchanged to applyEdit, so an implementation only has to supply that one method.
 */
package com.tormerel.functions.impl.editing.handlers;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;

import java.util.List;

/**
 * The type parameters are bound per call for the request, the response and the layer's feature
 * type, so one processor instance can serve layers of different feature types.
 */
public interface EditProcessor {

    <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void applyEdit(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset);

    default void clearCachedState() {
        // Because of the null check, clearEditValues runs only when values are stored; the store
        // is reached through static calls on ExternalEditSession, not through any field of the
        // processor.
        if (ExternalEditSession.getEditValues() != null) {
            ExternalEditSession.clearEditValues();
        }
    }

    // The names below are used by the edit controllers for the same call: they all hand the edit to
    // applyEdit.

    default <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void notifyEdit(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        applyEdit(action, editedFeatures, editableLayer, request, resultset);
    }

    default <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void notifyEdited(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        applyEdit(action, editedFeatures, editableLayer, request, resultset);
    }

    default <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void onEdit(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        applyEdit(action, editedFeatures, editableLayer, request, resultset);
    }

    default <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void publish(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        applyEdit(action, editedFeatures, editableLayer, request, resultset);
    }

    default <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void respond(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        applyEdit(action, editedFeatures, editableLayer, request, resultset);
    }
}
