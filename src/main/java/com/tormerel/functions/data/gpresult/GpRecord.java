/*
 * One row of a geoprocessing result, read by column identifier from a name-to-value map, with one
 * named field giving the row its identifier.
 */
package com.tormerel.functions.data.gpresult;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

import java.util.Map;

public class GpRecord implements ValueSource {

  private final String keyField;

  private final Map<String, Object> values;

  public GpRecord(String keyField, Map<String, Object> values) {
    this.keyField = keyField;
    this.values = values;
  }

  @Override
  public Object evaluate(DataColumn column) {
    return values.get(column.getIdentifier());
  }

  /**
   * A missing or null key value yields the string "null".
   */
  @Override
  public String getIdentifier() {
    return String.valueOf(values.get(keyField));
  }

}
