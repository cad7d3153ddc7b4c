/*
 * Applies field values when one feature is edited, the case EditStrategies picks when multiEdit is
 * false. Non-editable fields are skipped with a warning. Every other field, file uploads included,
 * goes through AbstractFieldEditor's default value handling.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.log4j.Level;

/**
 * Single-Feature-Editor, supporting standard values.
 * @param <T>
 */
class SingleFeatureEditor<T extends ServiceMarker> extends AbstractFieldEditor<T>
{
  /**
   * Constructor
   * @param editSession
   */
  protected SingleFeatureEditor(EditSession<T> editSession)
  {
    super(editSession);
  }

  @Override
  protected void applyField(EditFieldContext<T> ctx)
  {
    // don't overwrite non-editable fields
    if (EditFieldHelper.isNotEditable(ctx.field))
    {
      if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN))
      {
        Logs.FUNCTIONS_EDITING.warn("skipping non-editable field (field : " + ctx.field.getDisplayName4() + ")");
      }
      return;
    }

    applyDefaultValue(ctx);
  }
}
