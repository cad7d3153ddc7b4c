/*
 * Turns a row iterator into key/value string pairs for a search value list, headed by a fixed
 * header row.
 */
package com.tormerel.gui5.catalog;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchValueLists {

  private SearchValueLists() {
  }

  public static List<String[]> toSearchValueRows(RowIterator iter) {
    // A null or empty iterator gives an empty list with no header row.
    if (iter != null && !iter.isEmpty()) {
      // Capacity is the row count plus one for the header.
      List<String[]> output = new ArrayList<>(iter.size() +1);

      // header
      output.add(new String[] { " ", "" });

      ColumnSet data = iter.getDataSet();
      // The first column is the key. With a single column the value is the same column, so a
      // column set [CODE] gives rows like [code, code].
      DataColumn key = data.getColumns().get(0);
      DataColumn value = key;
      if (data.getColumns().size() > 1) {
        value = data.getColumns().get(1);
      }

      // reset before reading. Because the iterator is known to be non-empty, current() is valid
      // before the first moveNext, which is why a do-while is used.
      iter.reset();
      do {
        ValueSource row = iter.current();
        Object k = row.evaluate(key);
        Object v = row.evaluate(value);
        // Rows are dropped when the key is null or Objects.isVoid reports the value, so the output
        // can hold just the header.
        if (k != null && !Objects.isVoid(v)) {
          output.add(new String[]{ k.toString(), v.toString() });
        }
      } while (iter.moveNext());

      return output;
    } else {
      return Collections.emptyList();
    }
  }
}
