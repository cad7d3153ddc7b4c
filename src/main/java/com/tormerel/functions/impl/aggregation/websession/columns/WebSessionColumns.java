/*
 * Supplies the fixed column layout used by web-session tables, in the order listed.
 */
package com.tormerel.functions.impl.aggregation.websession.columns;

import com.tormerel.functions.impl.keys.ColumnIdentifier;
import com.tormerel.functions.impl.keys.ColumnSet;

import java.util.Arrays;
import java.util.List;

public class WebSessionColumns extends ColumnSet {
  public static ColumnSet create() {
    return new WebSessionColumns();
  }

  @Override
  public List<ColumnIdentifier> getColumns() {
    // A new list is built on every call. Arrays.asList returns a fixed-size list, so callers
    // cannot add or remove columns.
    return Arrays.asList(new ColumnIdentifier[] {
          WebSessionColumn.WEB_SESSION_ID,
          WebSessionColumn.USER,
          WebSessionColumn.PROJECT,
          WebSessionColumn.SYNERGIS_SESSION_COUNT,
          WebSessionColumn.WEB_SESSION_DETAILS });
  }

}
