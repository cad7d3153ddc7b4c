package com.tormerel.functions.impl.fts.result;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.AbstractRowIterator;
import com.tormerel.functions.impl.fts.model.adapter.FtsServiceAdapter;

import java.util.List;

/**
 * Klasse, die die Datenstruktur mit den gefundenen Objects darstellt.
 * Jedes Element haelt die Daten zu einem gefundenen Objekt
 */
public class SearchHitList extends AbstractRowIterator<SearchHit> {

  /**
   * This adapter also serves as the column set for the result table.
   */
  private final FtsServiceAdapter columnSet;

  // ---------------------------------------------------------------------------------------------

  /**
   * Konstruktor.
   *
   * @param results Hitlist mit gefundenen Objekten.
   * @param   columnSet Container mit der Benamsung der Spalten der Ergebnistabelle
   */
  public SearchHitList(
      List<SearchHit> results,
      FtsServiceAdapter columnSet
  ) {
    // The given list is handed to the row iterator as it is.
    super(results);

    this.columnSet = columnSet;
  }

  // ---------------------------------------------------------------------------------------------

  public FtsServiceAdapter getColumnSet() {
    return this.columnSet;
  }

  @Override
  public DisplayableColumnSet getDataSet() {
    // The adapter is returned as the displayable column set, so its column names define the result
    // table.
    return this.getColumnSet();
  }

  // ---------------------------------------------------------------------------------------------
} // class SearchHitList
