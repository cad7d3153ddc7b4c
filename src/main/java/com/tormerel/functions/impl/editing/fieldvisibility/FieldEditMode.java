package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.functions.impl.editing.data.fields.EditField;

public enum FieldEditMode {
    DEFAULT(true, true),
    READONLY(true, false),
    HIDDEN(false, false),
    /**
     * Same flags as HIDDEN, yet a distinct constant, so callers can tell a non-editable domain
     * from a hidden field.
     */
    NONEDITABLE(false, false);

    private final boolean shown;
    private final boolean editable;

    FieldEditMode(boolean shown, boolean editable) {
        this.shown = shown;
        this.editable = editable;
    }

    public boolean getShown() {
        return shown;
    }

    public boolean getEditable() {
        return editable;
    }

    /**
     * Returns whether or not an update of the provided field is allowed.
     *
     * @param field
     *           field to check editability for
     *
     * @return true when editing is possible
     */
    public boolean canEdit(EditField<?> field) {
        // Only a mode with editable true can allow an update; DEFAULT is the only such mode.
        return getEditable()
                && (field.isNullable2()
                    || field.isEditable2()
        );
    }
    
    /**
     * Maps three flags to one mode: invisible always gives NONEDITABLE, then hidden beats
     * readonly, then readonly beats DEFAULT.
     */
    public static FieldEditMode fromFlags(final boolean visible, final boolean hidden, final boolean readonly) {
        FieldEditMode result;
        if (!visible) {
            // domain is not editable: return directly
            return NONEDITABLE;
        }
        if (hidden) {
            // hidden takes precedence over readonly
            result = HIDDEN;
        } else if (readonly) {
            result = READONLY;
        } else {
            result = DEFAULT;
        }
        return result;
    }
}
