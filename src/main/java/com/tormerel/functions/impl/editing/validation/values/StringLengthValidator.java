/*
 * Rejects an edit session in which a string field holds a value longer than that field's declared
 * column length. validateStringLengths streams the session's columns and keeps the string-typed
 * ones with a positive length. It evaluates each kept column's edited value through the session
 * and throws a VALUE_TOO_LONG client error at the first value that is too long, so later columns
 * are not checked.
 */
package com.tormerel.functions.impl.editing.validation.values;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.function.Predicate;

/**
 * Checks edited string values against the column length taken from getColumnLength.
 */
public class StringLengthValidator {

    private StringLengthValidator() {
    }

    public static void validateStringLengths(EditSession<?> editSession) {
        editSession.getColumns().stream()
                .filter(isStringColumn())
                .filter(hasLengthLimit())
                .forEach(column -> checkLength(column, editSession));
    }

    private static Predicate<? super EditField<?>> isStringColumn() {
        return column -> column.getGenericType() == EGenericType.STRING;
    }

    private static Predicate<? super EditField<?>> hasLengthLimit() {
        // A length of zero or less counts as no limit, so that column is skipped entirely.
        return column -> column.getColumnLength() > 0;
    }

    private static void checkLength(EditField<?> column, EditSession<?> editSession) {
        // The field must also be a DataColumn, because evaluate takes that type.
        final Object value = editSession.evaluate((DataColumn) column);
        if (exceedsLength(column, value)) {
            throwTooLong(column, value);
        }
    }

    private static boolean exceedsLength(EditField<?> column, Object value) {
        // A null value always passes; otherwise the length of toString is compared, so with a
        // limit of 10 the value "hello world" (11 characters) fails.
        return value != null && value.toString().length() > column.getColumnLength();
    }

    private static void throwTooLong(EditField<?> column, Object value) {
        final String message = String.format("Edited value '%s' is too long (%d)! Maximal allowed length of the field '%s' is %d",
                value.toString(), value.toString().length(), column.getName9(), column.getColumnLength());
        if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
            Logs.FUNCTIONS_EDITING.debug(message);
        }
        // The field name and the limit go in as separate arguments next to the error code, apart
        // from the formatted message.
        throw ThrowableUtil.wrapWithCode(message, null, CLIENT_ERROR_CODE.VALUE_TOO_LONG, column.getName9(), String.valueOf(column.getColumnLength()));
    }
}
