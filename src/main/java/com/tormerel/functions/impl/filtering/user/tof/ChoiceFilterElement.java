/*
 * Turns a ConfigFilter into one TOF_ELEMENT for the filter user interface, carrying its
 * identifier, display text, a localized tip, checked state, affected stored queries and the layer
 * field names it touches in the user's table of contents. Unlike the domain filter element it gets
 * no value records, and a new element is built on every toElement call.
 */
package com.tormerel.functions.impl.filtering.user.tof;

import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.filtering.user.filter.config.ConfigFilter;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

class ChoiceFilterElement implements TofElementSource {

  private final ConfigFilter filter;

  ChoiceFilterElement(ConfigFilter filter) {

    this.filter = filter;
  }

  @Override
  public TOF_ELEMENT toElement() {

    return createElement(filter);
  }

  private static TOF_ELEMENT createElement(ConfigFilter filter) {

    TOF_ELEMENT element = new TOF_ELEMENT();
    element.setJsxid(filter.getIdentifier());
    element.setJsxtext(filter.getDisplayText());
    element.setJsximg("");
    element.setJsxtip(filterTip());
    // The checked flag is a string, "1" for an enabled filter and "0" otherwise, and jsxopen is
    // always set to "0" here.
    element.setJsxchecked(filter.isEnabled() ? "1" : "0");
    element.setSyn_Affected_Queries(filter.getStoredQueryIds());
    element.setInit_Expanded(filter.isInitExpanded());
    element.setJsxopen("0");
    element.getRecords();
    // The layer field names are resolved against the user TOC fetched through the service locator
    // at build time.
    element.getAffected_Layer_Ids().addAll(filter.getLayerFieldNames(UserTocServiceLocator.locateUserTocService().getUserToc()));
    return element;
  }

  private static String filterTip() {

    // Translates the "TOF.TIP.FILTER" message into the user language resolved through the
    // injector.
    return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
        "TOF.TIP.FILTER", true);
  }
}
