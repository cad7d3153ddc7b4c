/*
 * Walks the session's columns and throws InvalidValueException with INVALID_NOTNULLABLE for the
 * first column whose evaluated value is null. Only columns for which isEditable2 returns false are
 * checked.
 */
package com.tormerel.functions.impl.editing.validation.values;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.fields.EditField;

public class NotNullValidator {
    private NotNullValidator() {
    }

    public static void validateNotNull(EditSession<?> editSession) {
        for (EditField columnIter : editSession.getColumns()) {
            if (!columnIter.isEditable2()) {
                final Object value = editSession.evaluate((DataColumn) columnIter);
                if (value == null) {
                    throw new InvalidValueException(columnIter, null, CLIENT_ERROR_CODE.INVALID_NOTNULLABLE);
                }
            }
        }
    }
}
