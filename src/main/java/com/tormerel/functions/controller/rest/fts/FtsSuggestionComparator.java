/*
 * Builds the sort order for full-text search suggestions: highest score first, ties broken by
 * object name through TextComparator, and null suggestions placed at the end.
 */
package com.tormerel.functions.controller.rest.fts;

import com.tormerel.comm.beans.wocomm_cs.REST_FTS_SUGGESTION_Client;
import com.tormerel.core.util.TextComparator;

import java.util.Comparator;

/**
 * Comparator for REST_FTS_SUGGESTION_Client objects.
 */
public class FtsSuggestionComparator {

  private FtsSuggestionComparator() {}

  /**
   * Compare suggestions by score, descending, and the name.
   *
   * @return suggestion comparator
   */
  public static Comparator<REST_FTS_SUGGESTION_Client> suggestionComparator() {
    Comparator<String> cmpName = Comparator.nullsLast(new TextComparator());
    // Reversing also flips nullsFirst, so null scores land after real ones: 0.9, null, 0.5 sorts
    // as 0.9, 0.5, null.
    Comparator<Double> cmpScore = Comparator.nullsFirst(Double::compareTo).reversed();
    return Comparator.nullsLast(Comparator.comparing(REST_FTS_SUGGESTION_Client::getScore, cmpScore)
        .thenComparing(REST_FTS_SUGGESTION_Client::getObject_Name, cmpName));
  }
}
