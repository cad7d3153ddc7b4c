/*
 * Turns a DomainFilter into a TOF_ELEMENT whose child records list the filter's domain values, so
 * the user interface shows the filter as a node with one checkable entry per value. The parent and
 * each record get a localized tip, using "TOF.TIP.FILTER" for the filter and "TOF.TIP.VALUE" for
 * the values, and their checked state as "1" or "0".
 */
package com.tormerel.functions.impl.filtering.user.tof;

import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainFilter;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainValue;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

class SimpleFilterElement implements TofElementSource {

  private final DomainFilter filter;

  SimpleFilterElement(DomainFilter filter) {

    this.filter = filter;
  }

  @Override
  public TOF_ELEMENT toElement() {

    TOF_ELEMENT element = createElement(filter);
    addRecords(filter, element);
    return element;
  }

  private static TOF_ELEMENT createElement(DomainFilter filter) {

    TOF_ELEMENT element = new TOF_ELEMENT();
    element.setJsxid(filter.getIdentifier());
    element.setJsxtext(filter.getDisplayText());
    element.setJsximg("");
    element.setJsxtip(SimpleFilterElement.filterTip());
    // Parent checked state reflects whether the filter itself is enabled, independent of which of
    // its values are selected.
    element.setJsxchecked(filter.isEnabled() ? "1" : "0");
    element.setSyn_Affected_Queries(filter.getStoredQueryIds());
    element.setInit_Expanded(filter.isInitExpanded());
    element.setJsxopen("0");
    element.getAffected_Layer_Ids().addAll(filter.getLayerFieldNames(UserTocServiceLocator.locateUserTocService().getUserToc()));
    return element;
  }

  /**
   * A record carries only the value's identifier, text, tip and selection state, with no affected
   * queries or layers of its own.
   */
  private static TOF_ELEMENT createRecordElement(DomainValue value) {

    TOF_ELEMENT element = new TOF_ELEMENT();
    element.setJsxid(value.getIdentifier());
    element.setJsxtext(value.getValue());
    element.setJsximg("");
    element.setJsxtip(SimpleFilterElement.valueTip());
    element.setJsxchecked(value.isSelected() ? "1" : "0");
    return element;
  }

  private static String filterTip() {

    return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
        "TOF.TIP.FILTER", true);
  }

  private static String valueTip() {

    return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
        "TOF.TIP.VALUE", true);
  }

  private static void addRecords(DomainFilter filter, TOF_ELEMENT element) {

    // Records follow the iteration order of the map returned by getDomainValues; an empty map
    // produces a filter element with no records.
    for (DomainValue value : filter.getDomainValues().values()) {
      element.getRecords().add(SimpleFilterElement.createRecordElement(value));
    }
  }
}
