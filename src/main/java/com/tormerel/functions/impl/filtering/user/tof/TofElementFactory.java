/*
 * Picks the element builder matching the runtime type of a filter collection and returns the
 * TOF_ELEMENT it produces for the filter user interface.
 */
package com.tormerel.functions.impl.filtering.user.tof;

import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.config.ConfigFilter;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainFilter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.ParameterizedFilter;

public class TofElementFactory {

  private TofElementFactory() {

    // utility classes are not allowed to be instantiated
  }

  public static TOF_ELEMENT createTofElement(final AbstractFilterCollection<?, ?> filter) {

    // Checks run in this order, so a filter that is both a ParameterizedFilter and one of the
    // later types is built as a parameterized element; null comes back from it when the filter has
    // no parameters.
    if (filter instanceof ParameterizedFilter) {
      return new ParamFilterElement((ParameterizedFilter) filter).toElement();
    }

    if (filter instanceof ConfigFilter) {
      return new ChoiceFilterElement((ConfigFilter) filter).toElement();
    }

    if (filter instanceof DomainFilter) {
      return new SimpleFilterElement((DomainFilter) filter).toElement();
    }

    // Any other filter type has no representation here; callers must skip the null.
    return null;
  }
}
