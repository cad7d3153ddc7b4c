package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.List;

/**
 * Strategy for applying field values on editable features.
 * @param <T>
 *           the concrete type of the service marker
 */
public interface EditApplier<T extends ServiceMarker>
{
  /**
   * applies the field values to the editable feature.
   * @param editable
   *           current edit state - is the field editable in general.
   * @param fields
   *           all fields of the feature for cross references.
   * @param values
   *           all current field values for cross references.
   */
  void apply(boolean editable, Iterable<EditField<T>> fields, List<PARAMETER_Client> values);

  /**
   * Same as {@link #apply(boolean, Iterable, List)}.
   */
  default void applyParameters(boolean editable, Iterable<EditField<T>> fields, List<PARAMETER_Client> values)
  {
    apply(editable, fields, values);
  }
}
