/*
 * Fills the edit form for a single feature. It reads the first row, prepares it through the
 * handler, registers an edit session for it under its identifier in EditRecords, and resolves
 * field modes. Fields are disabled when the handler reports the record as not editable. Each field
 * that is shown and supported by the current GUI is passed to the operation with its mode, the
 * session's filter and its value, where a null value falls back to the field default.
 */
package com.tormerel.functions.controller.editing.render;

import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Feature;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldModeStrategy;
import com.tormerel.functions.impl.editing.fieldvisibility.RequestFieldModeResolver;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.filtering.ConditionFilter;

public class SingleFeatureRenderer<Q extends Edit_Request_Feature> extends Holder<EditFeatureHandler<Q>> implements FeatureRenderStrategy<Q> {

  public SingleFeatureRenderer(final EditFeatureHandler<Q> requestHandler) {
    super(requestHandler);
  }

  @Override
  public <T extends ServiceMarker> void apply(final RowIterator rows, final EditableLayer<T> request,
      FeatureEditOperation<Q, EDIT_FEATURES_Client, T> operation) {

    getHeld().getProgress().logLazy(() -> "Rendering the 'single feature' response...");

    // Only the first row is used, even when the cursor holds more.
    rows.reset();
    // position the cursor at the first object of the set
    final ValueSource attributesValues = getHeld().prepareData(rows.current());

    // The session is created for the layer from resolveUserMessage, not for the request argument.
    final EditSession values = fieldValueFactory().createSession(getHeld().resolveUserMessage(), attributesValues);

    // -> Register the edit session for this feature
    EditRecords.get().putValue(attributesValues.getIdentifier(), values);

    final boolean disabled = getHeld().isNotEditable(attributesValues);
    // One resolver, carrying the record's disabled flag, supplies the mode of every field.
    final FieldModeStrategy<T> fields = new RequestFieldModeResolver<>(getHeld().getFeature(), disabled);
    // The GUI is determined once and used for every field's support check.
    final EGui gui = InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui();
    for (final EditField<T> field : request.getFields()) {
      final FieldEditMode mode = fields.resolve(field);
      // A field is skipped when its mode hides it or when the layer does not support it in this
      // GUI.
      if (!mode.getShown() || request.isUnsupported(field, gui)) { // -> no support in GUI -> hide field
        continue;
      }

      getHeld().getProgress().logLazy(() -> "Adding field " + field.getName() + "...");
      // false marks the value as not being a mismatch across records.
      operation.setFieldValue(field, mode,
          values.getFilter(field), fieldValue(attributesValues, field), false);
    }
  }

  /**
   * Value order: the converted value, or the read value when the field has a converter. If that is
   * null, the field's default is evaluated with an empty filter. A field read as null whose
   * conversion also gives null therefore shows its default.
   */
  private <T extends ServiceMarker> Object fieldValue(final ValueSource videos,
      final EditField<T> field) {
    final Object readValue = getHeld().readValue(videos, field);

    final Object value = field.getConverter() == null ? EditValueConverter.convert(field, readValue)
        : readValue;
    if (value != null) {
      return value;
    }

    return field.evaluateValue(field.getDefaultValue(), ConditionFilter.EMPTY, false);
  }

  /**
   * The factory is fetched from the injector on each call.
   */
  private static EditFactory fieldValueFactory() {
    return InjectorHolder.getInjector().getInstance(EditFactory.class);
  }
}
