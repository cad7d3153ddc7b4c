/*
 * Exposes the fields of one web-session row by column, so a table can read cells through evaluate
 * and order values by session id.
 */
package com.tormerel.functions.impl.aggregation.websession.result;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.aggregates.Aggregate;
import com.tormerel.functions.impl.aggregation.websession.columns.WebSessionColumn;
import com.tormerel.functions.impl.aggregation.websession.row.WebSessionRow;

public class WebSessionValue extends Aggregate {
  private final WebSessionRow row;

  public WebSessionValue(WebSessionRow row) {
    super(row);
    this.row = row;
  }

  @Override
  public Object evaluate(DataColumn sl) {
    // A column from any other type gives null instead of throwing.
    if (!(sl instanceof WebSessionColumn))
      return null;

    final WebSessionColumn column = (WebSessionColumn) sl;

    switch (column) {
      case WEB_SESSION_ID:
        return row.getSessionId();
      case USER:
        return row.getUser();
      case PROJECT:
        return row.getProject();
      case SYNERGIS_SESSION_COUNT:
        return row.getSessionCount();
      case WEB_SESSION_DETAILS:
        return row.getSessionDetails();
    }
    // Reached only for a constant that has no case above.
    return "";
  }

  @Override
  public int compareWith(Aggregate o) {
    if (!(o instanceof WebSessionValue)) {
      // Against any other aggregate type, this value always reports itself as smaller.
      return -1;
    } else {
      // The argument's row is asked to compare itself with this row. WebSessionRow.compareWith
      // already reverses the order, so the two swaps cancel and values sort by ascending session
      // id.
      return ((WebSessionValue) o).row.compareWith(this.row);
    }

  }

  @Override
  public int compareTo(Object o) {
    return compareWith((Aggregate) o);
  }

}
