package com.tormerel.functions.impl.fts;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.SelectedColumns;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.Date;
import java.util.Map;

/**
 * Source access used for indexing: counts, statistics and change dates of a query's resource.
 */
public interface FtsStatisticsService {

  long getMaxRecords();

  long countFeatures(QueryContainer query, DataColumn filterColumn);

  RowIterator getIndex(SelectedColumns selectedColumns, boolean addFilter);

  /**
   * Queries statistics of the query's source on the given column.
   * 
   * @param query
   * @param resourceColumn
   * @return the statistics per function
   */
  Map<Enum_Statistic_Function, Object> getStatistics(QueryContainer query, DataColumn resourceColumn);

  /**
   * Returns the latest change date read from the given column.
   */
  Date getLastUpdate(QueryContainer query, DataColumn resourceColumn);

}
