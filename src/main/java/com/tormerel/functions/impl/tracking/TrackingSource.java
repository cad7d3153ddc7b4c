/*
 * Base for tracking tables that exposes the fixed TrackingColumn list as a DataTable; subclasses
 * supply loadRecords. forStorage picks the implementation. Columns are looked up by enum constant
 * name, REQUEST is the display column, and there is no primary column.
 */
package com.tormerel.functions.impl.tracking;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.FixedList;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.export.TrackingDirectory;
import com.tormerel.functions.impl.tracking2.TrackedDataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class TrackingSource implements DataTable
{
  /**
   * One list shared by every instance and returned as is by getColumns.
   */
  protected static final FixedList<TrackingColumn> COLUMNS = new FixedList<>(TrackingColumn.values());

  public static TrackingSource forStorage(StorageType storageType)
  {
    if (storageType == StorageType.FILE)
    {
      // FILE storage returns the data source held by the shared TrackingDirectory instance.
      return TrackingDirectory.getInstance().getDataSource();
    }

    // MEMORY, and also a null storage type, get a new instance on each call.
    return new TrackedDataSource();
  }

  /**
   * Loads all records fulfilling the given filter expression.
   */
  public abstract List<TrackingRecord> loadRecords(Filter2 filterExpression);

  /**
   * The distinct non-blank values of the column in the records fulfilling the filter, compared
   * ignoring case (the first spelling is kept), sorted ascending.
   */
  public ValueList getPossibleValues(DataColumn column, ResultDescription metaInformation, Filter2 filter)
  {
    // values keeps the first spelling in load order, and lowerValues holds English-locale
    // lowercase keys that reject later spellings. Given 'Admin' then 'ADMIN', only 'Admin' is
    // kept.
    final List<String> values = new ArrayList<>();
    final Set<String> lowerValues = new HashSet<>();
    for (TrackingRecord record : loadRecords(filter))
    {
      final Object value = record.getValue(column);
      if (value != null && StringUtils.isNotBlank(value.toString())
          && lowerValues.add(value.toString().toLowerCase(Locale.ENGLISH)))
      {
        values.add(value.toString());
      }
    }
    // Sorting uses the core data RecordComparator imported above, not the class of the same name
    // in this package.
    return ValueList.of(column, values.toArray(new String[values.size()]), RecordComparator.ascending(column));
  }

  @Override
  public String getNativeIdentifier()
  {
    return getName();
  }

  public TrackingColumn parseColumn(String columnName)
  {
    // valueOf throws IllegalArgumentException for any text that is not a constant name, including
    // WEB_SESSION's column name 'SESSION ID'.
    return TrackingColumn.valueOf(columnName);
  }

  @Override
  public List<TrackingColumn> getColumns()
  {
    return COLUMNS;
  }

  @Override
  public DataColumn getDisplayColumn()
  {
    return TrackingColumn.REQUEST;
  }

  @Override
  public DataColumn getPrimaryColumn()
  {
    return null;
  }

  @Override
  public GenIdentifier getNewGenIdentifier()
  {
    return GenIdentifier.of(getName());
  }

  @Override
  public DataColumn getColumn(String columnName)
  {
    return parseColumn(columnName);
  }
}
