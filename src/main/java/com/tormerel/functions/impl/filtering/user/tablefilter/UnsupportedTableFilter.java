package com.tormerel.functions.impl.filtering.user.tablefilter;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.table.view.TableView;

/** Stub for a table filter type which we do not support (yet). */
public class UnsupportedTableFilter extends TableFilterBase
{
  /**
   * Always throws once the super constructor has run, so no instance of this class can ever be
   * obtained.
   */
  protected UnsupportedTableFilter(TableView<?> source)
  { super(source);
    throw UncheckedException.ni("As of now, this type of filter is only implemented for layers, not yet for tables."); }
}
