/*
 * Checks that the features found for each action group fit the requested operation. Creates may
 * match no existing feature. Edits and deletes must match exactly as many features as there are
 * actions. validate returns true when the counts are invalid. Each failing group sets a client
 * error holding its key values, writes a controller warning and adds a message to the logger.
 * setLogger must therefore be called before validate whenever a check can fail.
 */
package com.tormerel.functions.controller.externaledit2;

import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public class FeatureCountValidator {

    /**
     * Arguments in order: found count, key field, bracketed key values, the expected amount, and
     * the operation name.
     */
    private static final String MSG_FORMAT =
            "invalid count '%s' of features for given editkeyfield '%s' and editkeyvalue '%s'. "
            + "'%s' should exist before executing a '%s' operation. Ignoring external edit operation.";
    private TimedAction logger;

    public FeatureCountValidator setLogger(final TimedAction log) {
        this.logger = log;
        return this;
    }

    public boolean validate(final List<ExtEditAction> editActions,
            final List<ExtEditAction> deleteActions, final List<String> createKeyValues,
            final List<String> editKeyValues, final List<String> deleteKeyValues,
            final String keyField,
            final RowIterator createFeatures, final RowIterator editFeatures,
            final RowIterator deleteFeatures, final EditableLayer<?> editLayer) {

        // All three checks are stored before being combined, so none is short-circuited. Every
        // group with a bad count is reported even when an earlier group already failed.
        final boolean createInvalid =
                this.checkCreateCount(editLayer, createKeyValues, keyField, createFeatures);

        final boolean editInvalid =
                this.checkEditCount(editLayer, editActions, editKeyValues, keyField, editFeatures);

        final boolean deleteInvalid = this.checkDeleteCount(editLayer, deleteActions,
                deleteKeyValues, keyField, deleteFeatures);

        return createInvalid || editInvalid || deleteInvalid;
    }

    private boolean checkDeleteCount(final EditableLayer<?> editLayer,
            final List<ExtEditAction> deleteActions, final List<String> deleteKeyValues,
            final String keyField, final RowIterator deleteFeatures) {
        final int deleteFeatureCount = deleteFeatures.size();
        final int deleteActionCount = deleteActions.size();
        // Example: 3 delete actions but only 2 deletable features found. 2 != 3, so this reports
        // "exactly '3' feature(s)" and returns true. An empty delete group never fails, whatever
        // the cursor size.
        if (!deleteKeyValues.isEmpty() && deleteFeatureCount != deleteActionCount) {
            this.reportInvalidCount(editLayer, deleteKeyValues, keyField, deleteFeatureCount,
                    CLIENT_ERROR_CODE.EXTCALL_DELETE_NOT_POSSIBLE,
                    "exactly '" + deleteActionCount + "' feature(s)", "delete");
            return true;
        }
        return false;
    }

    private boolean checkEditCount(final EditableLayer<?> editLayer,
            final List<ExtEditAction> editActions, final List<String> editKeyValues,
            final String keyField, final RowIterator editFeatures) {
        final int editFeatureCount = editFeatures.size();
        final int editActionCount = editActions.size();
        if (!editKeyValues.isEmpty() && editFeatureCount != editActionCount) {
            this.reportInvalidCount(editLayer, editKeyValues, keyField, editFeatureCount,
                    CLIENT_ERROR_CODE.EXTCALL_EDIT_NOT_POSSIBLE,
                    "exactly '" + editActionCount + "' feature(s)", "edit");
            return true;
        }
        return false;
    }

    private boolean checkCreateCount(final EditableLayer<?> editLayer,
            final List<String> createKeyValues, final String keyField,
            final RowIterator createFeatures) {
        final int createFeatureCount = createFeatures.size();
        // Any existing feature with a create key value fails the whole create group. A create is
        // only valid for keys not yet in the layer. Example: keys [A,B] with one match gives count
        // 1 and an error.
        if (!createKeyValues.isEmpty() && createFeatureCount > 0) {
            this.reportInvalidCount(editLayer, createKeyValues, keyField, createFeatureCount,
                    CLIENT_ERROR_CODE.EXTCALL_CREATE_NOT_POSSIBLE, "no feature", "create");
            return true;
        }
        return false;
    }

    private void reportInvalidCount(final EditableLayer<?> editLayer,
            final List<String> keyValues, final String keyField, final int count,
            final CLIENT_ERROR_CODE errorCode, final String expected, final String operation) {
        // Key values are joined with commas inside brackets, for example ["A7","B2"] becomes
        // "[A7,B2]". This same string goes into both the user message and the log text.
        final String allIds = keyValues.stream()
                .collect(Collectors.joining(",", /* prefix */ "[", /* suffix */ "]"));
        StatusTracker.getInstanceFromSession().setUserMessage(errorCode, allIds);
        final String msg = String.format(FeatureCountValidator.MSG_FORMAT,
                count, keyField, allIds, expected, operation);
        // The controller warning adds the layer name and extcallid, while the logger message holds
        // only the formatted text.
        if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
            Logs.CONTROLLER.warn("Edit item (layer or table) '"
                                 + editLayer.getLayerName() + "' with extcallid '"
                                 + editLayer.getExtcallid() + "' has " + msg);

        }
        this.logger.addMessage(msg);
    }

}
