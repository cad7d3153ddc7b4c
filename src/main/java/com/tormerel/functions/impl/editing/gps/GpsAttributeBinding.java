/*
 * Immutable pair of a GPS attribute kind and the edit-layer field name it maps to; only code in
 * this package can construct one.
 */
package com.tormerel.functions.impl.editing.gps;

public class GpsAttributeBinding
{
  private final GpsAttributeType type;
  private final String fieldName;

  GpsAttributeBinding(final GpsAttributeType type, final String fieldName)
  {
    this.type = type;
    this.fieldName = fieldName;
  }

  public GpsAttributeType getType()
  {
    return type;
  }

  public String getFieldName()
  {
    return fieldName;
  }
}
