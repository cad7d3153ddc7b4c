/*
 * Holds the shared setup for aggregating tracking records: a data source, an optional filter, an
 * aggregation function and a group-by column, each set through chainable setters. A factory picks
 * the subclass from the runtime type of the source. compute loads the filtered records and hands
 * them to the subclass's aggregate step. The setters must be called before compute, because
 * compute reads the fields as they stand at that moment.
 */
package com.tormerel.functions.impl.aggregation;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.aggregates.AggregateTable;
import com.tormerel.functions.impl.export.TrackingRowFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.tracking.TrackingSource;
import com.tormerel.functions.impl.tracking2.TrackedDataSource;

import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AggregationBase {
  private TrackingSource dataSource;
  private Filter2 filter;
  private AggregFunction aggregFunction;
  private TrackingColumn groupBy;

  protected AggregationBase(TrackingSource dataSource) {
    this.dataSource = dataSource;
  }

  // factory
  public static AggregationBase create(TrackingSource dataSource) {
    // TrackingRowFilter is tested first, so a source that is both kinds gets time-based
    // aggregation.
    if (dataSource instanceof TrackingRowFilter) {
      return new TimeAggregation(dataSource);
    } else if (dataSource instanceof TrackedDataSource) {
      return new PlainAggregation(dataSource);
    } else {
      throw UncheckedException.ns("only file-based or memory-based data are supported");
    }
  }

  public AggregationBase setFilter(Filter2 filter) {
    this.filter = filter;
    return this;
  }

  public AggregationBase setAggregFunction(AggregFunction aggregFunction) {
    this.aggregFunction = aggregFunction;
    return this;
  }

  public AggregationBase setGroupBy(TrackingColumn groupBy) {
    this.groupBy = groupBy;
    return this;
  }

  public AggregateTable compute() {
    // A null source and an empty load both yield an empty table, so aggregate never receives an
    // empty list.
    if (hasNoSource())
      return AggregateTable.empty();
    final List<TrackingRecord> rows = fetchRows();
    if (rows.isEmpty()) {
      return AggregateTable.empty();
    }
    return aggregate(rows);
  }

  private boolean hasNoSource() {
    return dataSource == null;
  }

  private List<TrackingRecord> fetchRows() {
    // The filter may still be null here because setFilter is optional. It goes through
    // Filter2.orEmpty before the records are loaded.
    return dataSource.loadRecords(Filter2.orEmpty(filter));
  }

  /**
   * Receives a non-empty list of records. Subclasses read the group-by column and the function
   * through the getters below.
   */
  protected abstract AggregateTable aggregate(List<TrackingRecord> rows);

  protected TrackingColumn getGroupBy() {
    return groupBy;
  }

  protected AggregFunction getAggregFunction() {
    return aggregFunction;
  }

  public String toString() {
    return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }

}
