/*
 * Fills the edit form for several features at once. apply loads every row through the handler's
 * prepareData and stores a map of identifier to edit session in EditRecords. For each displayable
 * field it compares each record's value with the first record's. If all match, the common value is
 * shown. Otherwise a localized non-matching text replaces it and the field is flagged. A field is
 * disabled only when every record is reported as not editable. Session filters are combined with
 * AND into one ConditionFilter.
 */
package com.tormerel.functions.controller.editing.render;

import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Feature;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.data.recordsets.OverlayState;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldModeStrategy;
import com.tormerel.functions.impl.editing.fieldvisibility.RequestFieldModeResolver;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MultiFeatureRenderer<Q extends Edit_Request_Feature>
    extends Holder<EditFeatureHandler<Q>> implements FeatureRenderStrategy<Q> {

  protected MultiFeatureRenderer(final EditFeatureHandler<Q> requestHandler) {
    super(requestHandler);
  }

  @Override
  public <T extends ServiceMarker> void apply(final RowIterator rows,
      final EditableLayer<T> request,
      FeatureEditOperation<Q, EDIT_FEATURES_Client, T> operation) {

    getHeld().getProgress().logLazy(() -> "Rendering the 'multi feature' response...");

    // Built with disabled false and used only to decide which fields are displayable. Edit modes
    // come from a second resolver built per field.
    final RequestFieldModeResolver<T> strategy =
        new RequestFieldModeResolver<T>(getHeld().getFeature(), false);
    final List<ValueSource> db = listRecords(rows);
    // The session map is stored before the field loop, keyed by record identifier.
    storeFieldRecords(db, request);

    for (EditField<T> field : request.getFields()) {
      if (!isDisplayable(strategy, field)) {
        continue;
      }

      Object value = null;
      boolean equal = true;
      boolean noneNull = false;
      // disabled starts true and is ANDed per record. noneNull turns true once the first record
      // has set the reference value.
      boolean disabled = true;
      final BooleanExpression condition = new BooleanExpression(BooleanCombiner.AND,
          false);

      for (ValueSource item : db) {
        // With records A editable and B not editable, disabled ends false.
        disabled &= getHeld().isNotEditable(item);
        final Object dbValue = fieldValue(item, field);
        // The first record sets the reference value and always contributes its session's filter,
        // if that filter is not empty.
        if (!noneNull) {
          noneNull = true;
          value = dbValue;

          final Filter2 filter = fieldState(request, item)
              .getFilter(field);
          if (!filter.isEmpty()) {
            condition.add(filter.getCondition());
          }

          continue;
        }

        // Each record is compared with the first record's value, not the previous one. For values
        // X, Y, X, equal becomes false, and only the first record and the Y record add filters.
        if (!valuesEqual(value, dbValue)) {
          equal = false;
          final Filter2 filter = fieldState(request, item)
              .getFilter(field);
          if (!filter.isEmpty()) {
            condition.add(filter.getCondition());
          }
        }
      }

      // The shown value becomes the translated EDIT.MULTIEDIT.NON_MATCHING_VALUES text for the
      // user's language.
      if (!equal) {
        value = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(
            LanguageResolver.class).getUserLanguage(),
            "EDIT.MULTIEDIT.NON_MATCHING_VALUES", true);
      }
      getHeld().getProgress().logLazy(() -> "Adding field " + field.getName() + "...");

      final FieldModeStrategy<T> fieldModes = new RequestFieldModeResolver<>(
          getHeld().getFeature(), disabled);

      // The last argument is true when the records disagree. The combined condition is wrapped in
      // a ConditionFilter.
      operation.setFieldValue(field, fieldModes.resolve(field), new ConditionFilter(condition),
          value, !equal);
    }
  }

  private static <T extends ServiceMarker> boolean isDisplayable(FieldModeStrategy<T> strategy, EditField<T> field) {
    // Fields hidden by the resolver are skipped with an info log.
    if (!strategy.resolve(field).getShown()) {
      if (Logs.FUNCTIONS_EDITING.isInfoEnabled()) {
        Logs.FUNCTIONS_EDITING.info("The field: '" + field.getName()
            + "' will be removed from the editing form because it is not displayable in the GUI.");
      }
      return false;
    }

    // File upload fields are always excluded from multi-feature editing, even when shown.
    if (field.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD) {
      if (Logs.FUNCTIONS_EDITING.isInfoEnabled()) {
        Logs.FUNCTIONS_EDITING.info("The field: '" + field.getName()
            + "' will be removed from the editing form because it is a FileUpload field. "
            + "FileUpload fields are not supported for 'Multiple Object Editing'.");
      }
      return false;
    }

    return true;
  }

  private <T extends ServiceMarker> Object fieldValue(final ValueSource fields,
      final EditField<T> field) {
    final Object value = getHeld().readValue(fields, field);
    // Without a converter the read value goes through EditValueConverter. With a converter it is
    // returned as read. Unlike SingleFeatureRenderer, no default value is filled in.
    if (field.getConverter() == null) {
      return EditValueConverter.convert(field, value);
    }

    return value;
  }

  private static <T extends ServiceMarker> EditSession<?> fieldState(
      final EditableLayer<T> request, final ValueSource record) {
    // Each call asks the injected EditFactory to create a session again. The loop in apply does
    // not reuse the sessions stored by storeFieldRecords.
    return InjectorHolder.getInjector().getInstance(EditFactory.class).createSession(request, record);
  }

  private List<ValueSource> listRecords(final RowIterator rows) {
    final List<ValueSource> db = new ArrayList<>();
    // reset and do-while read the current row before advancing, so at least one record is added
    // for a cursor that has a current row.
    rows.reset();
    do {
      db.add(getHeld().prepareData(rows.current()));
    } while (rows.moveNext());

    return db;
  }

  static private boolean valuesEqual(Object a, Object b) {
    // Null-safe equality: two nulls are equal, and null never equals a non-null value.
    if (a == null) {
      return b == null;
    }

    return a.equals(b);
  }

  private static <T extends ServiceMarker> void storeFieldRecords(List<ValueSource> db, EditableLayer<T> layer) {
    final OverlayState map = EditRecords.get();

    final Map<String, EditSession<?>> values = new HashMap<>();
    for (ValueSource item : db) {
      // Keyed by identifier. A later record with the same identifier overwrites the earlier
      // session.
      values.put(item.getIdentifier(), fieldState(layer, item));
    }

    map.setValues(values);
  }
}
