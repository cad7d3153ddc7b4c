/*
 * Wraps an editable layer so that its field list also offers one synthetic text field, the source
 * feature id column. The field is built once when the wrapper is created, with a detached input
 * configuration from the wrapped layer's edit config. getFields returns the wrapped fields
 * unchanged, followed by the synthetic field unless a wrapped field already has its name.
 */
package com.tormerel.functions.controller.editing.mvalue;

import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.authorized.EditLayerDecorator;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.EditFields;
import com.tormerel.functions.impl.editing.data.fields.FakeStringField;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class SingleFakeFieldLayer<T extends ServiceMarker> extends EditLayerDecorator<T>
{
    /**
     * There is only one entry, so getFields returns either the wrapped fields plus one or the
     * wrapped fields alone.
     */
    private static final List<FakeField> fakeFields = Collections.singletonList(FakeFieldConstants.SOURCE_FID_COLUMN_FIELD);
    private final List<EditField<T>> editFields;

    SingleFakeFieldLayer(EditableLayer<T> editLayer)
    {
        super(editLayer);

        // The field is built once, here, and the same instance is returned by every later
        // getFields call.
        this.editFields = fakeFields.stream().map(field-> createField(editLayer, field)).collect(Collectors.toList());
    }

    @Override
    public List<EditField<T>> getFields()
    {
        List<EditField<T>> fields = super.getFields();

        // Wrapped fields come first and in their original order. The synthetic field is appended
        // only if no wrapped field has exactly its name.
        return Stream.concat(fields.stream(), editFields.stream().filter(field-> !containsField(field.getName(), fields))).collect(Collectors.toList());
    }

    private static <T extends ServiceMarker> boolean containsField(String fieldName, List<EditField<T>> fields)
    {
        // Uses an exact, case-sensitive equals match on the field name.
        return fields.stream().anyMatch(field-> field.getName().equals(fieldName));
    }

    private static <T extends ServiceMarker> EditField<T> createField(EditableLayer<T> editableLayer, FakeField fakeField)
    {
        QueryableLayer queryableLayer = editableLayer.getResource();

        // The column is a string-typed synthetic field, unlike the numeric synthetic fields in the
        // other wrapper.
        FakeStringField column = new FakeStringField<>(fakeField);
        INPUTFIELD_Config config = EditFields.createDetachedField(editableLayer.getEditConfig());

        // Built with the layer's queryable resource, a detached config and an empty list, like the
        // synthetic fields in FakeFieldsLayer.
        return new EditField<>(queryableLayer, column, config, Collections.emptyList());
    }
}
