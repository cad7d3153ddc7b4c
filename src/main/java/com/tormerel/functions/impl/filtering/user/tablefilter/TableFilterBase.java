package com.tormerel.functions.impl.filtering.user.tablefilter;

import com.tormerel.functions.data.table.view.TableView;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** A basic implementation of a {@link TableFilterSource}. */
public class TableFilterBase implements TableFilterSource
{
  private final TableView<?> source;

  /** Constructor.
   *
   * @param dSource The source of data this filter is bound to. */
  protected TableFilterBase(TableView<?> dSource)
  { source = dSource; }

  @Override public TableView<?> getDataSource()
  { return source; }

  /**
   * Prints only the bound table view, in short prefix style.
   */
  @Override public String toString()
  { ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    b.append(source);
    return b.toString(); }
}
