package com.tormerel.functions.controller.results.queryresult;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;

/**
 * Builds or extends RESULTS_Client payloads from a selection layer, optionally restricted by a
 * record filter.
 */
public interface RelayTarget {

   public RESULTS_Client appendResults(RESULTS_Client start, AbstractSelectionLayer q);

   public RESULTS_Client createResults(AbstractSelectionLayer q);

   public RESULTS_Client createResultsWithFilter(AbstractSelectionLayer q, RecordComparator filter);

   /**
    * Same as {@link #createResults(AbstractSelectionLayer)}.
    */
   default RESULTS_Client buildResults(AbstractSelectionLayer q) {
      return createResults(q);
   }

   /**
    * Same as {@link #createResults(AbstractSelectionLayer)}.
    */
   default RESULTS_Client buildResult(AbstractSelectionLayer q) {
      return createResults(q);
   }

   /**
    * Same as {@link #createResults(AbstractSelectionLayer)}: converts the selection layer to its results.
    */
   default RESULTS_Client convert(AbstractSelectionLayer q) {
      return createResults(q);
   }

   /**
    * @return the results of the selection layer with the records in the comparator's order, see
    *         {@link #createResultsWithFilter(AbstractSelectionLayer, RecordComparator)}
    */
   default RESULTS_Client buildSortedResults(AbstractSelectionLayer q, RecordComparator comparator) {
      return createResultsWithFilter(q, comparator);
   }
}
