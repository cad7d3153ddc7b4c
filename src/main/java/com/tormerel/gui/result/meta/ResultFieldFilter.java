/*
 * Adjusts which result columns are shown, based on the values in the visible records of a
 * recordset. hideEmptyColumns flags as map-visualizable, which its log calls hidden, every column
 * with no non-void value in any visible record, unless a user filter is applied.
 * showRequiredColumns walks the record iterator once: the first record seeds a list of hidden
 * columns that are void in it, later visible records prune that list, and the remaining columns
 * have their cache cleared.
 */
package com.tormerel.gui.result.meta;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultFieldFilter {

  private ResultFieldFilter() {

  }

  public static void hideEmptyColumns(AbstractRecordset<? extends AbstractQueryResult, ?> recordset) {
    List<ConfigurableColumn<RESULTFIELD_Config>> columns = collectHideCandidates(recordset);
    hideColumns(columns);
  }

  public static void showRequiredColumns(AbstractRecordset<? extends AbstractQueryResult, ?> recordset) {
    List<ConfigurableColumn<RESULTFIELD_Config>> columns = collectRequiredColumns(recordset, recordset.recordIterator());
    showColumns(columns);
  }

  /**
   * Collects columns that are empty in all visible records and should not be displayed
   */
  private static List<ConfigurableColumn<RESULTFIELD_Config>> collectHideCandidates(AbstractRecordset<? extends AbstractQueryResult, ?> recordset) {
    if (recordset.isUserFilterApplied()) {// do not hide columns when user filter is applied
      return new ArrayList<>();
    }
    Iterator<? extends AbstractRecordItem<?>> iterator = recordset.recordIterator();
    // Starts from every column, hidden ones included, and drops each non-hidden column once a
    // visible record holds a non-void value for it; with no visible records every column stays a
    // candidate. E.g. if visible records have values only in column A, columns B and C are
    // returned.
    List<ConfigurableColumn<RESULTFIELD_Config>> filtered = new ArrayList<>(recordset.getDefinition().getColumns());
    while (iterator.hasNext()) {
      AbstractRecordItem<?> record = iterator.next();
      if (record.isVisible()) {
        for (ConfigurableColumn<RESULTFIELD_Config> column : recordset.getDefinition().getColumns()) {
          if (column.isMapVisualizable() == false) {
            Object value = record.getDataField(column);
            if (Objects.isVoid(value) == false) {
              filtered.remove(column); // found non empty value, remove from collection, there is value somewhere in recordset
            }
          }
        }
      }
    }
    return filtered;
  }

  /**
   * Collects columns that are empty in first feature.
   *
   * 1) if the first record is visible, collects the hidden columns of the definition that have no value in it
   * 2) for every further visible record, removes the shown columns from the collected list
   */
  private static List<ConfigurableColumn<RESULTFIELD_Config>> collectRequiredColumns(AbstractRecordset<? extends AbstractQueryResult, ?> recordset,
      Iterator<? extends AbstractRecordItem<?>> it) {
    List<ConfigurableColumn<RESULTFIELD_Config>> columns = new ArrayList<>();

    // The first record is consumed here and the rest by addEmptyIfAny, so both must share the same
    // iterator and run in this order. An empty recordset gives an empty list.
    if (it.hasNext()) {
      AbstractRecordItem<?> record = it.next();
      addRequiredEmpty(recordset, record, columns);
    }
    addEmptyIfAny(recordset, it, columns);
    return columns;
  }

  private static void addRequiredEmpty(AbstractRecordset<? extends AbstractQueryResult, ?> recordset, AbstractRecordItem<?> record, List<ConfigurableColumn<RESULTFIELD_Config>> columns) {
    if (record.isVisible()) {
      for (ConfigurableColumn<RESULTFIELD_Config> column : recordset.getDefinition().getColumns()) {
        // Only columns already flagged map-visualizable that are void in this first record become
        // candidates; an invisible first record adds none.
        if (column.isMapVisualizable()) {
          if (Objects.isVoid(record.getDataField(column))) {
            columns.add(column);
          }
        }
      }
    }
  }

  private static void addEmptyIfAny(AbstractRecordset<? extends AbstractQueryResult, ?> recordset, Iterator<? extends AbstractRecordItem<?>> it,
      List<ConfigurableColumn<RESULTFIELD_Config>> columns) {
    while (it.hasNext()) {
      AbstractRecordItem<?> record = it.next();
      if (record.isVisible()) {
        // Each further visible record triggers a pass over the definition; that record's own
        // values are not read.
        removeFilledColumns(recordset, columns);
      }
    }
  }

  private static void removeFilledColumns(AbstractRecordset<? extends AbstractQueryResult, ?> recordset, List<ConfigurableColumn<RESULTFIELD_Config>> columns) {
    for (ConfigurableColumn<RESULTFIELD_Config> column : recordset.getDefinition().getColumns()) {
      // A candidate is removed only when the definition currently lists it as not
      // map-visualizable.
      if (column.isMapVisualizable() == false) {
        if (columns.contains(column)) {
          columns.remove(column); // remove shown column from candidate list
        }
      }
    }
  }

  private static void hideColumns(List<ConfigurableColumn<RESULTFIELD_Config>> columns) {
    if (columns.isEmpty() == false) {
      // The message string is built only when debug logging is on.
      if (Logs.CLIENT.isDebugEnabled()) {
        Logs.CLIENT.debug("following result fields contain no value and are not displayed (are hidden): " + columns);
      }
      for (ConfigurableColumn<RESULTFIELD_Config> col : columns) {
        // Sets the flag that makes RecordMetadataBuilder skip the column; columns that already
        // carry it are set again.
        col.enableMapVisualization();
      }
    }
  }

  private static void showColumns(List<ConfigurableColumn<RESULTFIELD_Config>> columns) {
    if (columns.isEmpty() == false) {
      for (ConfigurableColumn<RESULTFIELD_Config> col : columns) {
        col.clearCache();
      }
    }
  }
}
