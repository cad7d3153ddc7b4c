/*
 * Applies field values when several features are edited at once, the case EditStrategies picks
 * when multiEdit is true. Non-editable and file-upload fields are skipped with a log message.
 * Other fields go through AbstractFieldEditor's default value handling. Any value equal to the
 * localized non-matching-values text is dropped instead of written.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.log4j.Level;

/**
 * Multi-Feature-Editor, Supporting also non-matching field values.
 * @param <T>
 */
class MultiFeatureEditor<T extends ServiceMarker> extends AbstractFieldEditor<T>
{
  protected MultiFeatureEditor(EditSession<T> editSession)
  {
    super(editSession);
  }

  @Override
  protected void applyField(EditFieldContext<T> ctx)
  {
    // check if the field is editable
    if (EditFieldHelper.isNotEditable(ctx.field))
    {
      if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN))
      {
        Logs.FUNCTIONS_EDITING.warn("skipping non-editable field (field : " + ctx.field.getDisplayName4() + ")");
      }
      return;
    }

    // File-upload fields are passed over only in this editor, not in the single-feature one.
    if (EditFieldHelper.isFileUpload(ctx.field))
    {
      if (Logs.FUNCTIONS_EDITING.isDebugEnabled())
      {
        Logs.FUNCTIONS_EDITING.debug(
            "skipping file-upload field, multi-feature editing does not support file uploads (field : " + ctx.field.getDisplayName4() + ")");
      }
      return;
    }

    applyDefaultValue(ctx);
  }

  @Override
  protected void setFieldValue(EditFieldContext<T> setting, Object value)
  {
    // A value equal to that text never reaches the base setFieldValue.
    if (isNonMatchingValue(value))
    {
      return;
    }
    super.setFieldValue(setting, value);
  }

  private static boolean isNonMatchingValue(Object value)
  {
    return String.valueOf(value).equals(nonMatchingValuesMessage());
  }

  private static String nonMatchingValuesMessage()
  {
    // The text is resolved again on every check, for the current user's language.
    LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
    return LocalizedMessages.getInstance().translate(languageResolver.getUserLanguage(), "EDIT.MULTIEDIT.NON_MATCHING_VALUES", true);
  }
}
