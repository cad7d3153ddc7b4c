package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.List;

/**
 * Field Context for Edit
 * @param <T>
 *           T type of Edit
 */
class EditFieldContext<T extends ServiceMarker>
{
  public final Iterable<EditField<T>> fields;
  public final EditField<T> field;
  public final List<PARAMETER_Client> values;
  private final boolean editable;

  /**
   * Constructor create instance of EditFieldContext from given values
   * @param editable
   * @param fields
   * @param field
   * @param changes
   */

  EditFieldContext(boolean editable, Iterable<EditField<T>> fields, EditField<T> field,
      List<PARAMETER_Client> changes)
  {
    this.fields = fields;
    this.field = field;
    this.values = changes;
    this.editable = editable;
  }

  /**
   * Whether editing is enabled in this context.
   * @return boolean
   */
  public boolean isEditable()
  {
    return editable;
  }

  /**
   * Whether the field may be written: it is nullable or not editable, and editing is enabled.
   * @return boolean
   */
  public boolean isWritable()
  {
    // True for nullable or non-editable fields, but only when editing is enabled; editable
    // non-nullable fields are not writable here.
    return (field.isNullable2() || !field.isEditable2()) && editable;
  }
}
