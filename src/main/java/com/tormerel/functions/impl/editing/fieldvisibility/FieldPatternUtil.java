package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.core.config.project.Validation_Type_List;
import com.tormerel.functions.impl.editing.data.fields.EditField;

public class FieldPatternUtil {

    private FieldPatternUtil() {
    }

    public static String getValidationPattern(final EditField<?> field) {
        // A configured unique key is used as the regex, except for FORMAT___REGEX validation,
        // which returns null.
        if (field.getUniqueKey() != null) {
            if (field.getConfig().getValidation_Type() == Validation_Type_List.FORMAT___REGEX) {
                return null;
            }
            // regex in config
            return field.getUniqueKey();
        }
        // derive a pattern from the numeric field type
        String result = "";
        switch (field.getGenericType()) {
            case NUMBER_FIXED:
                if (field.getColumnLength() > 0) {
                    // Allows an optional minus and up to length digits; length 5 gives
                    // ^[-]?\d{0,5}$, which also accepts an empty string.
                    result = "^[-]?\\d{0," + field.getColumnLength() + "}$";
                } else {
                    // Without a positive length at least one digit is needed, with no upper limit.
                    result = "^[-]?\\d+$";
                }
                break;
            case NUMBER_FLOATING:
                // accepts e.g. 1234, 12.34 or 12,34
                result = "^[-]?\\d+[.,]?\\d*$";
                break;
            default:
                break;
        }
        return result;
    }

}
