package com.tormerel.functions.impl.editing.data.fields.lookup;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.data.ValueList;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

/**
 * Lookups for {@link ValueList 's} of fields that are one of: {@link EditField#isValueList()},
 * {@link EditField#isCheckbox()}, {@link EditField#isComboBox()} or part of a hierarchy.
 *
 */
public final class PossibleValues {

    // private constructor to hide the implicit public one.
    private PossibleValues() {
        /* Static Class */
    }

    /**
     * Returns the possible values of the field from its container, or from its layer if there is no container.
     * 
     * @return A non {@code null} {@link ValueList} unless the queried source returns {@code null}
     */
    static ValueList lookupValues(final Filter2 valueSpan, final EditField<?> field,
            final UserQuerySource container) {
        // Only list-like fields (value list, checkbox, combo box) and fields in a hierarchy are
        // queried; all others get an empty list.
        if ((field.isValueList() || field.isCheckbox() || field.isComboBox() || isOrdered(field))) {
            if (container != null) {
                return container.getPossibleValues(field, field.getQuery(), valueSpan);
            } else {
                return field.getLayer().getPossibleValues(field, field.getQuery(), valueSpan);
            }
        } else {
            return ValueList.empty();
        }
    }

    /**
     * @param f
     * @return {@code true} if the field has a hierarchy index.
     */
    @VisibleForTesting
    protected static boolean isOrdered(EditField<?> f) {
        // A negative hierarchy index means the field is not part of a hierarchy.
        return f.getHierarchyIndex() >= 0;
    }
}
