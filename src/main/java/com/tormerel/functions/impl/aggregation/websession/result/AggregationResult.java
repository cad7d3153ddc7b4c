/*
 * Wraps a list of data points as an aggregate table whose columns are always the web-session set,
 * so callers never pass a column set.
 */
package com.tormerel.functions.impl.aggregation.websession.result;

import com.tormerel.functions.impl.aggregates.AggregateTable;
import com.tormerel.functions.impl.aggregation.websession.columns.WebSessionColumns;
import com.tormerel.functions.impl.keys.ColumnSet;
import com.tormerel.functions.impl.points.DataPoint;

import java.util.List;

public class AggregationResult extends AggregateTable {
  protected AggregationResult(List<DataPoint<?>> aggregates, ColumnSet columns) {
    super(aggregates, columns);
  }

  /**
   * Synchronized on the class, so concurrent calls build their results one at a time.
   */
  public static synchronized AggregateTable of(List<DataPoint<?>> aggregates) {
    return new AggregationResult(aggregates, WebSessionColumns.create());
  }
}
