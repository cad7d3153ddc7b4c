package com.tormerel.functions.controller.edit;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.cache.DetailBuilder;

public class FeatureTableUtils {

  private FeatureTableUtils() {
  }

  /**
   * Adds the primary key of each row with its display value, or the key itself
   * when the display value is missing.
   */
  public static void fillAttributes(RowIterator data,
                                    DetailBuilder detailBuilder) {
    // Null or empty input adds nothing.
    if (data == null || data.isEmpty())
      return;
    DataColumn primaryCol = FeatureTableUtils.getPrimaryColumn(data);
    DataColumn displayCol = FeatureTableUtils.getDisplayColumn(data);

    data.reset();
    do {
      ValueSource row = data.current();
      // With no display column the label stays null, so the primary key is used instead. The
      // primary key itself must be present on every row, or toString fails.
      Object label = row.evaluate(displayCol);
      if (label == null)
        label = row.evaluate(primaryCol);
      // The label goes through String.valueOf, so a row with neither a display value nor a key
      // still fails on the key's toString call first.
      detailBuilder.append(row.evaluate(primaryCol)
        .toString(), String.valueOf(label));
    } while (data.moveNext());
  }

  /**
   * Returns the primary column from the provided data source.
   */
  public static DataColumn getPrimaryColumn(RowIterator dataSet) {
    // Both null checks let callers pass rows without a data set and get null instead of an
    // exception.
    if (dataSet == null || dataSet.getDataSet() == null) {
      return null;
    }

    return dataSet.getDataSet()
      .getPrimaryColumn();
  }

  /**
   * Returns the display column from the provided data source.
   */
  public static DataColumn getDisplayColumn(RowIterator dataSet) {
    if (dataSet == null || dataSet.getDataSet() == null) {
      return null;
    }

    return dataSet.getDataSet()
      .getDisplayColumn();
  }

}
