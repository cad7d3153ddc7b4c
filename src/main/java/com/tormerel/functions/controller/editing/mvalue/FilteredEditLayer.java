/*
 * Decorates an edit layer so that getFields returns only the fields accepted by a predicate, and
 * leaves all other behavior to EditLayerDecorator.
 */
package com.tormerel.functions.controller.editing.mvalue;

import com.tormerel.functions.data.layer.authorized.EditLayerDecorator;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class FilteredEditLayer<T extends ServiceMarker> extends EditLayerDecorator<T> {

    private final Predicate<EditField<?>> editFieldFilter;

    FilteredEditLayer(EditableLayer<T> editableLayer,
                      Predicate<EditField<?>> editFieldFilter) {
        super(editableLayer);

        // A null filter is rejected at construction time instead of failing later inside
        // getFields.
        this.editFieldFilter = Objects.requireNonNull(editFieldFilter, "editFieldFilter must not be null");
    }


    @Override
    public List<EditField<T>> getFields() {

        // Each call builds a new list in the original order; if no field passes, the list is
        // empty.
        return super.getFields()
                    .stream()
                    .filter(editFieldFilter)
                    .collect(Collectors.toList());
    }


}
