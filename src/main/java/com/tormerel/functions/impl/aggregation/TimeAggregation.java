/*
 * Aggregates tracking records into one data point per group. The rows are first sorted by the
 * group-by column and then walked once, starting a new group whenever the point built from a row
 * differs from the current one. Each finished group takes its value from the aggregation function
 * applied to its rows. Grouping by HOUR or DATE builds timed points. Any other column builds
 * source points, and rows that yield no point are dropped. The group-by column and the function
 * must both be set before compute.
 */
package com.tormerel.functions.impl.aggregation;

import com.tormerel.functions.impl.aggregates.AggregateTable;
import com.tormerel.functions.impl.keys.ColumnSet;
import com.tormerel.functions.impl.points.DataPoint;
import com.tormerel.functions.impl.points.SourcePoint;
import com.tormerel.functions.impl.points.TimedPoint;
import com.tormerel.functions.impl.tracking.RecordComparator;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.tracking.TrackingSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

class TimeAggregation extends AggregationBase {

  public TimeAggregation(TrackingSource dataSource) {
    super(dataSource);
  }

  protected AggregateTable aggregate(List<TrackingRecord> rows) {
    sortBy(getGroupBy(), rows);
    List<DataPoint<?>> aggregs = groupRows(rows);
    return AggregateTable.of(aggregs, ColumnSet.of(getGroupBy()));
  }

  private static void sortBy(TrackingColumn col, List<TrackingRecord> rows) {
    if (isTimeGroup(col)) {
      // Collections.sort is stable, so sorting by hour first and then by date leaves the rows
      // ordered by date, and by hour within each date. This keeps equal points adjacent, which the
      // single-pass grouping relies on.
      Collections.sort(rows, RecordComparator.of(TrackingColumn.HOUR));
      Collections.sort(rows, RecordComparator.of(TrackingColumn.DATE));
    } else {
      Collections.sort(rows, RecordComparator.of(col));
    }
  }

  private static boolean isTimeGroup(TrackingColumn groupBy) {
    return groupBy == TrackingColumn.HOUR || groupBy == TrackingColumn.DATE;
  }

  private List<DataPoint<?>> groupRows(List<TrackingRecord> rows) {
    List<DataPoint<?>> results = new ArrayList<>();
    DataPoint group = null;
    List<TrackingRecord> toAgg = new ArrayList<>();
    for (TrackingRecord row : rows) {
      final DataPoint point;
      if (isTimeGroup(getGroupBy())) {
        point = TimedPoint.create(row, getGroupBy() == TrackingColumn.HOUR);
      } else {
        point = SourcePoint.create(row, getGroupBy());
        if (point == null)
          continue;
      }
      if (group == null) { // 1-st point
        group = point;
      } else if (!group.equals(point)) {
        // aggregate of stored row as a result of previous loop
        group.setValue(getAggregFunction().apply(
                toAgg.toArray(new TrackingRecord[toAgg.size()])));
        // flush agg point and items into list
        results.add(group);
        // create new point & raw collection as a result of current loop
        group = point;
        toAgg = new ArrayList<>();
      }
      // Each row joins the current group after any flush, so the row that opened a new group
      // becomes its first member.
      toAgg.add(row);
    }

    // Flushes the last group, which the loop never closes. If every row was skipped, group stays
    // null and nothing is added.
    if (CollectionUtils.isNotEmpty(toAgg) && group != null) {
      group.setValue(getAggregFunction().apply(toAgg.toArray(new TrackingRecord[toAgg.size()])));
      results.add(group);
    }
    return results;
  }

}
