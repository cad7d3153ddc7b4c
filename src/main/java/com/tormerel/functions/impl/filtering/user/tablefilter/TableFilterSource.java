package com.tormerel.functions.impl.filtering.user.tablefilter;

import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

/** Common API of all {@link TableView}-bound filters. */
@FunctionalInterface
public interface TableFilterSource
{
  /** @return the {@link TableView} this filter was created for. */
  public TableView<?> getDataSource();

  /** Produce a filter "following" the given {@link FilterPurpose}.
   *
   * @param fPurp A {@link FilterPurpose} instance to "follow".
   * @return A {@link Filter2} suitable for the given {@link FilterPurpose}.
   * The default implementation returns {@link ConditionFilter#EMPTY}. */
  default public Filter2 createFilter(FilterPurpose fPurp)
  { return ConditionFilter.EMPTY; }
}
