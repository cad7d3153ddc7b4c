/*
 * Turns each loaded tracking record into a web-session row and returns all of them as one table
 * with the fixed web-session columns. The group-by column and the aggregation function are not
 * used on this path.
 */
package com.tormerel.functions.impl.aggregation;

import com.tormerel.functions.impl.aggregates.AggregateTable;
import com.tormerel.functions.impl.aggregation.websession.result.AggregationResult;
import com.tormerel.functions.impl.aggregation.websession.row.WebSessionRow;
import com.tormerel.functions.impl.points.DataPoint;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.tracking.TrackingSource;

import java.util.ArrayList;
import java.util.List;

public class PlainAggregation extends AggregationBase {

  protected PlainAggregation(TrackingSource dataSource) {
    super(dataSource);
  }

  @Override
  protected AggregateTable aggregate(List<TrackingRecord> rows) {

    return AggregationResult.of(toRows(rows));
  }

  private static List<DataPoint<?>> toRows(List<TrackingRecord> rows) {
    List<DataPoint<?>> result = new ArrayList<>();
    for (TrackingRecord r : rows) {
      // WebSessionRow.of asserts that the record's WEB_SESSION value is a WebsessionInfo, so one
      // record without it fails the whole aggregation.
      result.add(WebSessionRow.of(r));
    }
    return result;
  }

}
