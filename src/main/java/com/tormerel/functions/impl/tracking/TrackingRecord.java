package com.tormerel.functions.impl.tracking;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

import java.util.EnumMap;

/**
 * Values are keyed by column, so iteration follows the column declaration order and each column
 * holds at most one value.
 */
public class TrackingRecord extends EnumMap<TrackingColumn, Comparable<?>> implements ValueSource
{
  private static final long serialVersionUID = 1789814059359299537L;

  private final Object identifier;

  public TrackingRecord(Object identifier)
  {
    super(TrackingColumn.class);
    this.identifier = identifier;
  }

  @Override
  public Object evaluate(DataColumn column)
  {
    return get(column);
  }

  /**
   * The value the record holds for the column (its entry in this map), as {@link #evaluate(DataColumn)} reads it.
   */
  @Override
  public Object get(DataColumn column)
  {
    return super.get(column);
  }

  @Override
  public String getIdentifier()
  {
    // A null identifier is returned as the text "null".
    return String.valueOf(identifier);
  }
}
