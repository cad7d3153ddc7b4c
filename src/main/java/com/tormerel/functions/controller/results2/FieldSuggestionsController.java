/*
 * Builds client results for a field-suggestions request by switching the suggestions of the first
 * query key into filtered mode while the inherited result building runs, then restoring the
 * earlier filtered state.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.ResultFieldsQuerySuggestions;
import com.tormerel.functions.impl.ResultFieldsSuggestionsProvider;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Map;

public class FieldSuggestionsController<Q extends Query2<AbstractQueryResult>> extends QueryResultsController2<Q> {

  public FieldSuggestionsController(final Subaction_List subaction, final SELECTION_Client selectionClient, final boolean fullRetrieve) {
    super(subaction, selectionClient, fullRetrieve);
  }

  @Override
  protected RESULTS_Client buildResults(final Map<Q, RowIterator> iterators) {
    // Only the first key's suggestions are switched, even when the map holds several queries; an
    // empty map makes next() throw NoSuchElementException, and a key of another type causes a
    // ClassCastException.
    @SuppressWarnings("rawtypes")
    final ResultFieldsSuggestionsProvider key = (ResultFieldsSuggestionsProvider) iterators.keySet().iterator().next();
    final ResultFieldsQuerySuggestions suggestions = key.getSuggestions();
    try {
      suggestions.setFiltered(true);
      return super.buildResults(iterators);
    } finally {
      suggestions.restoreFiltered();
    }
  }

}
