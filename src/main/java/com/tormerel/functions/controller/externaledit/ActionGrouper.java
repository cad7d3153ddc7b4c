/*
 * Sorts a request's external edit actions into create, edit and delete lists for an edit layer.
 * The whole request is rejected on the first action that is of another type or that the layer does
 * not support. On rejection it sets a client error on the given status, logs the reason and
 * returns null instead of a partial map.
 */
package com.tormerel.functions.controller.externaledit;

import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

class ActionGrouper {

    private static final String IGNORE_MESSAGE = "ignoring external edit";


    private ActionGrouper() {
    }

    static Map<EditAction, List<ExtEditAction>> groupActions(
            final List<ExtEditAction> extEditActions, final EditableLayer<?> editLayer,
            final TimedAction logger, final StatusTracker<? extends Request> status) {
        // All three lists are put in up front, so callers can read CREATE, EDIT and DELETE without
        // null checks even when no action of that type was sent. The key set also serves as the
        // list of accepted action types.
        final Map<EditAction, List<ExtEditAction>> retVal = new EnumMap<>(EditAction.class);
        retVal.put(EditAction.CREATE, new ArrayList<>());
        retVal.put(EditAction.EDIT, new ArrayList<>());
        retVal.put(EditAction.DELETE, new ArrayList<>());

        for (final ExtEditAction editAction : extEditActions) {
            final EditAction actionType = EditAction.fromName(editAction.getAction());
            // Any action type without a pre-seeded list fails here, so one bad entry discards the
            // whole batch. A null from fromName also fails, because EnumMap.containsKey(null)
            // returns false.
            if (!retVal.containsKey(actionType)) {
                final String msg = "Unexpected enum value for the EEditActionType: '" + actionType
                                   + "'";
                status.setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EDITACTION, actionType);
                if (logger.isEnabled()) {
                    logger.addMessage(msg + ", " + ActionGrouper.IGNORE_MESSAGE);
                }
                return null;
            }
            // Each supported type is still checked against the layer's own configuration, so a
            // layer that allows no deletes rejects a request with one delete among many edits.
            if (!editLayer.supportsAction(actionType)) {
                final String msg =
                        "The given action is not available for this layer (action: '"
                        + actionType + "', layer: '" + editLayer.getLayerName()
                        + "')";
                status.setUserMessage(CLIENT_ERROR_CODE.EXTCALL_EDITACTION_NOT_CONFIGURED,
                        actionType, editLayer.getLayerName());
                if (logger.isEnabled()) {
                    logger.addMessage(msg + ", " + ActionGrouper.IGNORE_MESSAGE);
                }
                return null;
            }
            retVal.get(actionType).add(editAction);
        }
        return retVal;
    }
}
