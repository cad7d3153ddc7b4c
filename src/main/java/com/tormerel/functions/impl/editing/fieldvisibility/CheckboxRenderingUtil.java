package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.function.Predicate;

public class CheckboxRenderingUtil {

    private CheckboxRenderingUtil() {
    }

    /**
     * Check, if the given field is checkbox capable. This is only possible if a
     * field is of type BOOLEAN or (NUMBER_FIXED, NUMBER_FLOATING or STRING with all values
     * available for the field containing either 0 or 1)
     *
     * @param possibleValues possible values for the given field
     * @param field          to check
     * @param filter         filter for the field's code values
     * @param context        TimedAction
     * @return true, if the field is checkbox capable
     */
    public static boolean isCheckboxCapable(final ValueList possibleValues
            , final EditField<? extends ServiceMarker> field, final Filter2 filter, TimedAction context) {
        // Without a field or field type there is nothing to render, so no checkbox.
        if (field == null || field.getFieldType() == null) {
            return false;
        }
        boolean result = false;
        switch (field.getGenericType()) {
            case NUMBER_FIXED:
            case NUMBER_FLOATING:
            case STRING:
                // Besides answering, this call may change the field type to a value list or text
                // input as a side effect.
                result = resolveBooleanCheckbox(possibleValues, field, filter,
                        context);
                break;
            case BOOLEAN:
                // Boolean fields are always checkboxes, whatever their values.
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Checks whether the code values or the possible values of the field are all 0 or 1.
     * If not, the field type is switched to a value list or, without any values, to a text input.
     *
     * @param possibleValues possible values for the given field
     * @param field          field to check
     * @param filter         filter for the field's code values
     * @param context        TimedAction
     * @return true, if the field can be rendered as a checkbox
     */
    private static boolean resolveBooleanCheckbox(final ValueList possibleValues, final EditField<? extends ServiceMarker> field
            , final Filter2 filter, final TimedAction context) {
        boolean result = true;
        // No checkbox if the field does not allow it
        if (!field.isCheckbox()) {
            result = false;
        } else {
            // Code values come from the field filtered by the given filter, separate from the
            // possible values passed in.
            final ValueList values = field.buildFilter(filter);
            // Is it a Checkbox?
            if (!checkCodeValuesBinary(values, field, context) && !checkValuesBinary(possibleValues, field)) {
                result = false;
                // not a checkbox: value list if there are values, otherwise text input
                if (!isEmptyValues(values) || !isEmptyValues(possibleValues)) {
                    field.setFieldType(Editfield_Type_List.VALUE___LIST);
                } else {
                    field.setFieldType(Editfield_Type_List.TEXT___INPUT);
                }
            }
        }
        return result;
    }

    private static <T extends ServiceMarker> boolean checkCodeValuesBinary(final ValueList values
            , final EditField<T> field, final TimedAction context) {
        // An empty or null list is never treated as binary, so the possible-values check decides.
        if (isEmptyValues(values)) {
            return false;
        }
        // Each code value goes through the field's converter first, so stored forms like "1" or
        // 1.0 are tested as converted.
        if (values.allMatch(field, (o) -> isBinaryValue(field.getConverter().convert(o)))) {
            return true;
        }
        if (context.isEnabled()) {
            context.addMessage("Field " + field.toString() + " cannot be rendered as a checkbox in the gui"
                    + ", because it contains code values other than 0 and 1");
        }
        return false;
    }

    private static <T extends ServiceMarker> boolean checkValuesBinary(final ValueList values
            , EditField<T> field) {
        if (values == null) {
            return false;
        }
        // No emptiness check here: whether an empty list passes depends on ValueList.allMatch.
        if (values.allMatch((Predicate<Object>) CheckboxRenderingUtil::isBinaryValue)) {
            return true;
        }
        // Logged as a warning, unlike the code-value case, which only goes to the context logger
        // when enabled.
        ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "Field " + field.toString()
                + " cannot be rendered as a checkbox in the gui, because it contains"
                + " values other than 0 and 1", null);
        return false;
    }

    /**
     * Is <code>o</code> a binary value (0 or 1)?
     *
     * @param o - object to convert (if neccessery)
     * @return true, if it is an object-representation of 0 or 1
     */
    protected static boolean isBinaryValue(final Object o) {
        Integer value = null;
        try {
            if (o instanceof Integer) {
                value = ((Integer) o);
            } else {
                // Anything that is not an Integer is parsed from its string form, so "1" passes
                // but "1.0" or null fail.
                value = Integer.parseInt(String.valueOf(o));
            }
        } catch (final NumberFormatException e) {
            // Unparseable input is an expected case: logged at trace level and answered false.
            Logs.FUNCTIONS_EDITING.trace(e);
            return false;
        }
        return value == 0 || value == 1;
    }

    /**
     * Are the given code values empty?
     *
     * @param values values to check
     * @return true, if the values are empty
     */
    public static boolean isEmptyValues(final ValueList values) {
        // Null counts as empty, so callers need no separate null check.
        return values == null || values.isEmpty();
    }

}
