package com.tormerel.functions.controller.geooffice.folder;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;

import java.util.List;
import java.util.Map;

public class SelectionValidator {

    private SelectionValidator() {}

    /**
     * Checks that the selection is not empty and has no entry without a KGNR value; otherwise the user
     * message is set and false is returned.
     */
    public static boolean isValidSelection(final Map<Object, List<String>> selection, final StatusTracker<? extends Request> statusTracker) {
        // An empty selection is rejected first, so callers can rely on at least one entry when
        // this returns true.
        if (selection.isEmpty()) {
            Logs.CONTROLLER.debug("GeoOffice was called with a selection which does not have the GEOOFFICE_ONLINE_CONFIG.");
            statusTracker.setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_NO_VALID_SELECTION);
            return false;
        }

        // A null key means a record had no KGNR value. Callers parse each key as a number, so the
        // null check has to come before that parsing.
        if (selection.containsKey(null)) {
            Logs.CONTROLLER.debug("GeoOffice was called with a selection which does not contain a value for the KGNR field, this is not allowed.");
            statusTracker.setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_KGNR_NULL_VALUE);
            return false;
        }

        // Only a non-empty selection with no null key passes, and no user message is set in that
        // case.
        return true;
    }

}
