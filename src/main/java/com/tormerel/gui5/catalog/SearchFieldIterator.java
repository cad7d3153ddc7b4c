/*
 * Walks the search fields of a user query or a query source. When a non-empty SEARCHFIELD_Config
 * list is given, it iterates those configs and resolves each config's selfield to a
 * FilterableField. Otherwise it iterates every column of the source's data source and produces
 * entries without a config. nextEntry and next return null for disabled configs and for null
 * columns, so callers must skip nulls instead of treating them as the end. The Iterator is raw, so
 * next yields Object.
 */
package com.tormerel.gui5.catalog;

import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.collections.CollectionUtils;

public class SearchFieldIterator implements Iterator {

  private final Iterator<SEARCHFIELD_Config> configIter;
  private final Iterator<? extends DataColumn> columnIter;
  private final UserQuery query;
  /** The source of the fields when the iterator is built for a query source rather than a user query. */
  private UserQuerySource source;

  /**
   * Exactly one of configIter and columnIter is non-null afterwards, and hasNext and nextEntry
   * branch on that.
   */
  public SearchFieldIterator(List<SEARCHFIELD_Config> configs, UserQuery query) {
    this.query = query;
    if (CollectionUtils.isNotEmpty(configs)) {
      configIter = configs.iterator();
      columnIter = null;
    } else {
      configIter = null;
      // createColumnIterator reads query through getUserQueryData, so query has to be assigned
      // before this point.
      columnIter = createColumnIterator();
    }
  }

  /**
   * Iterates the search fields of a query source (e.g. the layer of a stored query).
   */
  public SearchFieldIterator(List<SEARCHFIELD_Config> configs, UserQuerySource source) {
    this.query = null;
    // source must be set here, before createColumnIterator runs below, since the column path reads
    // it.
    this.source = source;
    if (CollectionUtils.isNotEmpty(configs)) {
      configIter = configs.iterator();
      columnIter = null;
    } else {
      configIter = null;
      columnIter = createColumnIterator();
    }
  }

  /**
   * Called from the constructors, so an override in a subclass runs before that subclass's own
   * fields are initialised.
   */
  protected Iterator <? extends DataColumn> createColumnIterator() {
    return getUserQueryData().getDataSource().getColumns().iterator();
  }

  @Override
  public boolean hasNext() {
    if (configIter != null) {
      return configIter.hasNext();
    } else {
      return columnIter.hasNext();
    }
  }

  private UserQuerySource getUserQueryData() {
    // query takes precedence, and the query-based constructor leaves source null.
    return query != null ? query.getSource() : source;
  }

  /** next entry or <code>null</code> on invisible entries/ columns */
  public SearchFieldEntry nextEntry() {
    // Checking hasNext first makes an exhausted iterator throw NoSuchElementException itself,
    // whichever delegate is active.
    if (hasNext()) {
      if (configIter != null) {
        return nextConfigEntry();
      } else {
        return nextColumnEntry();
      }
    } else {
      throw new NoSuchElementException();
    }
  }

  private SearchFieldEntry nextColumnEntry() {
    DataColumn col = columnIter.next();

    if (col == null) {
      return null;
    }

    // The field is looked up by column name on the same source that supplied the columns.
    FilterableField field = getUserQueryData().getField(col.getName());
    return new SearchFieldEntry(field, null);
  }

  /** next entry or <code>null</code> on invisible entries */
  private SearchFieldEntry nextConfigEntry() {
    SEARCHFIELD_Config sfc = configIter.next();

    // The disabled config is still consumed, so iteration moves past it while returning null.
    if (sfc.isDisabled()) {
      // skip disabled fields
      return null;
    }

    FilterableField field = getUserQueryData().getField(sfc.getSelfield());

    return new SearchFieldEntry(field, sfc);
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object next() {
    // Returns Object because the class implements the raw Iterator; use nextEntry for the typed
    // result.
    return nextEntry();
  }
}
