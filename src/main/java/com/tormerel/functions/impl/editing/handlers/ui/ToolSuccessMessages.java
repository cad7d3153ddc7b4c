/*
 * Maps each edit action to a message key and translates it into the given language through
 * LocalizedMessages.
 */
package com.tormerel.functions.impl.editing.handlers.ui;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.editing.action.EditAction;

class ToolSuccessMessages {

    private ToolSuccessMessages() {
        // inhibit instantiation of utility class
    }

    static String getSuccessMessage(EditAction action, ELanguage language) {
        return LocalizedMessages.getInstance().translate(language, getSuccessMessageKey(action), true);
    }

    private static String getSuccessMessageKey(EditAction action) {
        // A null action makes the switch throw NullPointerException.
        switch (action) {
            case EDIT:
                return "TOOLEDIT.SUCCESS.EDIT";
            case COPY:
                return "TOOLEDIT.SUCCESS.COPY";
            case CREATE:
                return "TOOLEDIT.SUCCESS.CREATE";
            case DELETE:
                return "TOOLEDIT.SUCCESS.DELETE";
            case SPLIT:
                return "TOOLEDIT.SUCCESS.SPLIT";
            case CUT___MULTI_PART:
                return "TOOLEDIT.SUCCESS.CUT_MP";
            case MERGE:
                return "TOOLEDIT.SUCCESS.MERGE";
            case MERGE___MULTI_PART:
                return "TOOLEDIT.SUCCESS.MERGE_MP";
            case EXPLODE___MULTI_PART:
                return "TOOLEDIT.SUCCESS.EXPLODE_MP";
            case COPY_FROM:
                return "TOOLEDIT.SUCCESS.COPYFROM";
            // COPY_FROM_TEMPLATE shares the COPYFROM key, so it shows the same text as COPY_FROM.
            case COPY_FROM_TEMPLATE:
            	return "TOOLEDIT.SUCCESS.COPYFROM";
            // Any action not listed above falls to this branch.
            default:
                return "";
        }
    }
}
