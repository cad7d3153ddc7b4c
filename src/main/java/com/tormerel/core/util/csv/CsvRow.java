/*
 * One parsed CSV line: its values in header order, the header column list shared with the file,
 * and the line number that serves as identifier and as text form. Values are looked up by the
 * position of the requested column in the header.
 */
package com.tormerel.core.util.csv;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.ListCopier;

import java.util.List;

public class CsvRow implements ValueSource {
  private final FixedList<StringColumn> columns;
  private final List<String> values;
  private final int lineNumber;

  CsvRow(FixedList<StringColumn> columns, List<String> values, int lineNumber) {
    this.columns = columns;
    this.values = ListCopier.copy(values);
    this.lineNumber = lineNumber;
  }

  @Override
  public Object evaluate(DataColumn column) {
    if (columns == null) {
      return null;
    }
    // The column's position in the header selects the value. Unknown columns and rows shorter than
    // the header give null.
    int index = columns.indexOf(column);
    if (index == -1) {
      return null;
    }
    if (values.size() <= index) {
      return null;
    }
    return values.get(index);
  }

  /**
   * @return the values of this row as text
   */
  public String getValuesText() {
    return String.valueOf(values);
  }

  @Override
  public String getIdentifier() {
    return String.valueOf(lineNumber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("line ");
    sb.append(getIdentifier());
    return sb.toString();
  }

  /**
   * True when each value equals the name of the column at its position, as for a statistics header
   * line stored as a row. The comparison is case-sensitive. More values than columns, or any null,
   * gives false; header columns beyond the values are not checked.
   */
  public boolean hasValidColumns() {
    if (this.columns.size() < this.values.size()) {
      return false;
    }
    for (int i = 0; i < this.values.size(); i++) {
      StringColumn column = this.columns.get(i);
      String text = this.values.get(i);
      if (column == null || text == null) {
        return false;
      }
      if (!text.equals(column.getName9())) {
        return false;
      }
    }
    return true;
  }

  public int getValueCount() {
    return this.values.size();
  }
}
