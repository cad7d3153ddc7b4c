package com.tormerel.functions.controller.edit;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;

/**
 * Hands the rows to the external edit session and returns its cursor when the session
 * holds a row with the same primary key as the first of the given rows.
 */
class RowLocator {
  private final RowIterator dataSet;

  private final EditExtCall<?> rowSource;

  RowLocator(RowIterator source,
             EditExtCall<?> extCall) {
    dataSet = source;
    rowSource = extCall;
  }

  RowIterator locateMatch() {

    // An empty result is returned unchanged, so the session cursor is never replaced by empty
    // rows.
    if (dataSet.isEmpty())
      return dataSet;

    /*
     * Check to see if the same feature was requested. If so, use the same data.
     */
    if (rowSource.getEffectiveCursor().isEmpty())
      return dataSet;
    // Only the first row's primary key is compared; later rows of the request are not checked.
    dataSet.reset();
    Object key = dataSet.current()
        .evaluate(dataSet.getDataSet().getPrimaryColumn());

    // Without a key there is nothing to match, so the queried rows are kept.
    if (key == null)
      return dataSet;

    RowIterator data = rowSource.getEffectiveCursor();
    DataColumn column = data.getDataSet().getPrimaryColumn();
    if (column != null) {
      data.reset();

      do {
        if (key.equals(data.current()
            .evaluate(column))) {
          // On a match, the session cursor is set to the queried rows, and the session's cursor is
          // returned from then on.
          rowSource.setCursor(dataSet);
          return rowSource.getEffectiveCursor();
        }
      } while (data.moveNext());
    }

    return dataSet;
  }
}
