package com.tormerel.functions.impl.fts;

import com.tormerel.core.data.iterator.RowIterator;

/**
 * Supplies precomputed statistics rows.
 */
public interface StatisticsHolder {

  /**
   * @return the statistics rows
   */
  RowIterator getStatistics();

}
