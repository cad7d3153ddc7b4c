/*
 * Wraps an editable layer so that its field list also offers four synthetic numeric fields: FROM,
 * TO, MIN and MAX. The fields are built once when the wrapper is created, each with a detached
 * input configuration derived from the wrapped layer's edit config. getFields returns the wrapped
 * fields first, then each synthetic field whose name the wrapped layer does not already use.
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
import com.tormerel.functions.impl.editing.data.fields.FakeDoubleField;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class FakeFieldsLayer<T extends ServiceMarker> extends EditLayerDecorator<T>
{
    /**
     * Order here sets the order in which the synthetic fields are appended after the real ones.
     */
    private static final List<FakeField> fakeFields = Arrays.asList(FakeFieldConstants.FROM_FIELD, FakeFieldConstants.TO_FIELD, FakeFieldConstants.MIN_FIELD, FakeFieldConstants.MAX_FIELD);
    private final List<EditField<T>> editFields;

    FakeFieldsLayer(EditableLayer<T> editLayer)
    {
        super(editLayer);

        // The fields are built once per wrapper and reused on every getFields call, rather than
        // rebuilt each time.
        this.editFields = fakeFields.stream().map(field-> createField(editLayer, field)).collect(Collectors.toList());
    }

    @Override
    public List<EditField<T>> getFields()
    {
        List<EditField<T>> fields = super.getFields();

        // The wrapped fields keep their order and are never replaced. A synthetic field is dropped
        // only when a real field has exactly the same name, so if the wrapped layer already has a
        // field named like the MIN field, just the other three are appended.
        return Stream.concat(fields.stream(), editFields.stream().filter(field-> !containsField(field.getName(), fields))).collect(Collectors.toList());
    }

    private static <T extends ServiceMarker> boolean containsField(String fieldName, List<EditField<T>> fields)
    {
        // Names are compared with equals, so the match is exact and case-sensitive.
        return fields.stream().anyMatch(field-> field.getName().equals(fieldName));
    }

    private static <T extends ServiceMarker> EditField<T> createField(EditableLayer<T> editableLayer, FakeField fakeField)
    {
        QueryableLayer queryableLayer = editableLayer.getResource();

        FakeDoubleField column = new FakeDoubleField<>(fakeField);
        // Each synthetic field gets its own detached input configuration derived from the layer's
        // edit config, and an empty list as the last constructor argument.
        INPUTFIELD_Config config = EditFields.createDetachedField(editableLayer.getEditConfig());

        return new EditField<>(queryableLayer, column, config, Collections.emptyList());
    }
}
