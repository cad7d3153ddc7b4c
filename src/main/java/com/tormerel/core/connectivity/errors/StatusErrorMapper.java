/*
 * Builds the generated Type_Gui5_Status for an error code: the description carries the code key
 * and each parameter turned into a string, and the level is the code's ELogLevel narrowed by
 * toWireLevel. map is the ErrorMapper entry point and hands off to toStatus; stringify follows the
 * same rules as in ElementErrorMapper.
 */
package com.tormerel.core.connectivity.errors;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Status_Level;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Parametrized_Description;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Status;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.ELogLevel;

/**
 * Typed mapper: {@link ErrorCode} → generated {@link Type_Gui5_Status}.
 */
class StatusErrorMapper implements ErrorMapper {

    public Type_Gui5_Status toStatus(ErrorCode key, Object[] parameters) {
        final Type_Gui5_Status status = new Type_Gui5_Status();
        status.setDescription(describe(key, parameters));
        status.setLevel(toWireLevel(key.getLevel()));
        return status;
    }

    private static Type_Gui5_Parametrized_Description describe(ErrorCode key, Object[] parameters) {
        final Type_Gui5_Parametrized_Description desc = new Type_Gui5_Parametrized_Description();
        desc.setCode(key.getKey());
        // A null parameters array throws NullPointerException here; the strings keep the array's
        // order, and an empty array adds nothing.
        for (Object parameter : parameters) {
            desc.getParameters().add(stringify(parameter));
        }
        return desc;
    }

    private static String stringify(Object value) {
        if (value instanceof RESOURCE_BUNDLE) {
            // resource bundle entries are sent as resolved text
            return ResourceLookup.getDefaultValue((RESOURCE_BUNDLE) value);
        }
        // Null becomes the text "null" rather than a null entry.
        return String.valueOf(value);
    }

    /**
     * Maps the {@link ELogLevel} to the status level. FATAL is reported as ERROR;
     * every level other than WARN, ERROR and FATAL becomes INFO.
     */
    protected static Enum_Gui5_Status_Level toWireLevel(ELogLevel level) {
        // A null level throws NullPointerException when the switch evaluates it.
        switch (level) {
            case WARN:
                return Enum_Gui5_Status_Level.WARN;
            case ERROR:
            case FATAL:
                return Enum_Gui5_Status_Level.ERROR;
            default:
                return Enum_Gui5_Status_Level.INFO;
        }
    }

    /**
     * The class implements the raw ErrorMapper, so the declared return type is Object.
     */
    @Override
    public Object map(ErrorCode key, Object[] parameters) {
        return toStatus(key, parameters);
    }
}
