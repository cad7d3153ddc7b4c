package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;

/**
 * Strategy for deciding if a {@link EditField field} is to be shown, hidden, readonly or editable
 */
@FunctionalInterface
public interface FieldModeStrategy<T extends ServiceMarker> {
    /**
     * Evaluate field editability and return the resulting actual edit mode
     * to be applied to the field
     * 
     * @param field
     *           field to evaluate
     * 
     * @return field edit mode
     */
    FieldEditMode resolve(EditField<T> field);
}
