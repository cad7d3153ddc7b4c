/*
 * Maps a client filter object to a ComparisonOperator by testing its runtime type, in order:
 * greater, greater-or-equal, equals, less, then less-or-equal.
 */
package com.tormerel.core.data.query.condition.operator;

import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_EQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_EQ_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;

public class FilterOperatorMapper {

  /**
   * The class has only static methods, so it is never instantiated.
   */
  private FilterOperatorMapper() {
  }

  public static ComparisonOperator fromFilter(Syn_Filter filter) {
    ComparisonOperator operator = null;

    if (filter instanceof SYN_GREATER_Client) {
      operator = ComparisonOperator.GREATER_THAN;
    } else if ((Object) filter instanceof SYN_GREATER_EQ_Client) {
      operator = ComparisonOperator.GREATER_THAN_OR_EQUAL_TO;
    } else if (filter instanceof SYN_EQUALS_Client) {
      operator = ComparisonOperator.EQUAL_TO;
    } else if (filter instanceof SYN_LESS_Client) {
      operator = ComparisonOperator.LESS_THAN;
    } else if ((Object) filter instanceof SYN_LESS_EQ_Client) {
      operator = ComparisonOperator.LESS_THAN_OR_EQUAL_TO;
    }
    // Null is returned when the filter matches none of the five types, and also for a null filter,
    // since instanceof is false for null; no filter type maps to NOT_EQUAL_TO.
    return operator;
  }
}
