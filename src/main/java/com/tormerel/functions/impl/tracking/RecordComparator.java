/*
 * Orders tracking records by their value in one column. The raw compare method casts both
 * arguments to TrackingRecord and passes them to compareRecords.
 */
package com.tormerel.functions.impl.tracking;

import java.util.Comparator;

public class RecordComparator implements Comparator
{
  private final TrackingColumn column;

  public static RecordComparator of(TrackingColumn column)
  {
    return new RecordComparator(column);
  }

  private RecordComparator(TrackingColumn column)
  {
    this.column = column;
  }

  public int compareRecords(TrackingRecord a, TrackingRecord b)
  {
    if (a == b) return 0;
    // Nulls sort first, both for a missing record and for a missing column value. The same
    // reference or two nulls compare equal.
    if (a == null) return -1;
    if (b == null) return 1;

    @SuppressWarnings("unchecked")
    Comparable<Object> aValue = (Comparable<Object>) a.evaluate(column);
    @SuppressWarnings("unchecked")
    Comparable<Object> bValue = (Comparable<Object>) b.evaluate(column);

    if (aValue == bValue) return 0;
    if (aValue == null) return -1;
    if (bValue == null) return 1;

    return aValue.compareTo(bValue);
  }

  @Override
  public int compare(Object a, Object b)
  {
    return compareRecords((TrackingRecord) a, (TrackingRecord) b);
  }
}
