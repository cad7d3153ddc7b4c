package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class to determine a value for a field related to an existing edit.
 */
final class EditFieldHelper
{
  private EditFieldHelper()
  {
  }

  /**
   * Evaluates an edit field from list of field values.
   * @param <T>
   * @param editField
   * @param values
   * @param editEx
   * @return the value from the list, else the value from the existing edit, or null
   */
  static <T extends ServiceMarker> Object resolveValue(EditField<?> editField, List<PARAMETER_Client> values, EditExtCall<T> editEx)
  {
    // The first value whose name matches ignoring case wins; later duplicates are ignored. An
    // empty list falls through to the existing edit.
    for (PARAMETER_Client value : values)
    {
      if (StringUtils.equalsIgnoreCase(value.getName(), editField.getName()))
      {
        return value.getValue();
      }
    }

    return resolveFromEdit(editField, editEx);
  }

  static boolean isEditable(EditField<?> editField)
  {
    return editField.getDomain().isEditable();
  }

  static boolean isNotEditable(EditField<?> editField)
  {
    return (!isEditable(editField));
  }

  static boolean isFileUpload(EditField<?> editField)
  {
    return editField.getConfig().getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD;
  }

  private static <T extends ServiceMarker> Object resolveFromEdit(EditField<?> editField, EditExtCall<T> editEx)
  {
    // Without an existing edit there is nothing to fall back to, so the result is null.
    if (editEx == null)
    {
      return null;
    }

    return resolveFromFields(editField, editEx);
  }

  private static <T extends ServiceMarker> Object resolveFromFields(EditField<?> editField, EditExtCall<T> editEx)
  {
    // Fields are matched by name ignoring case; the first match decides.
    for (EditField<?> otherField : editEx.getChanges().getFields())
    {
      if (StringUtils.equalsIgnoreCase(otherField.getName(), editField.getName()))
      {
        if (otherField.getCodedDomain() == null)
        {
          // The cast assumes every edit field is also a DataColumn.
          return editEx.evaluate((DataColumn) otherField);
        }
        else
        {
          return resolveLookupValue(otherField, editEx);
        }
      }
    }
    return null;
  }

  private static <T extends ServiceMarker> Object resolveLookupValue(EditField<?> otherField, EditExtCall<T> editEx)
  {
    Object value = editEx.evaluate((DataColumn) otherField);
    // Fields with a coded value domain store a key; its looked-up value is returned instead of the raw
    // value.
    return otherField.getCodedDomain().lookup(String.valueOf(value));
  }
}
