/*
 * Turns a ParameterizedFilter into a TOF_ELEMENT with one Tof_Param per filter parameter, so the
 * user interface can render an input control for each. A filter without parameters is disabled
 * with a logged reason and yields null instead of an element. Each parameter's selectable values
 * and default value travel as strings joined by "|": with a lookup filter they are either the
 * configured literals passed through a LookupValueFilter or the identifiers of the lookup's
 * FILTER-domain values; without one, the configured strings are sent unchanged.
 */
package com.tormerel.functions.impl.filtering.user.tof;

import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.Tof_Param;
import com.tormerel.comm.beans.wocomm_cs.Tof_Param_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DomainType2;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.filtering.user.filter.lookup.FilterParameter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.LookupValueFilter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.ParameterizedFilter;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

class ParamFilterElement implements TofElementSource {

  private final ParameterizedFilter filter;

  ParamFilterElement(ParameterizedFilter filter) {

    this.filter = filter;
  }

  @Override
  public TOF_ELEMENT toElement() {

    // Disabling here marks the filter as excluded, and the null return tells TofElementFactory
    // callers that no element exists for it.
    if (!filter.hasParameters()) {
      filter.disable("excluding the parameterized filter because there are no parameters configured", LOG_ERROR_CODE.FILTER_EXCLUDED);
      return null;
    }

    TOF_ELEMENT element = createElement(filter);
    addParams(filter, element);
    return element;
  }

  private static TOF_ELEMENT createElement(ParameterizedFilter filter) {

    TOF_ELEMENT element = new TOF_ELEMENT();
    element.setJsxid(filter.getIdentifier());
    element.setJsxtext(filter.getDisplayText());
    element.setJsximg("");
    element.setJsxtip(ParamFilterElement.filterTip());
    element.setJsxchecked(filter.isEnabled() ? "1" : "0");
    element.setSyn_Affected_Queries(filter.getStoredQueryIds());
    element.setInit_Expanded(filter.isInitExpanded());
    element.getAffected_Layer_Ids().addAll(filter.getLayerFieldNames(UserTocServiceLocator.locateUserTocService().getUserToc()));
    return element;
  }

  private static String filterTip() {

    return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
        "TOF.TIP.FILTER", true);
  }

  private static void addParams(ParameterizedFilter filter, TOF_ELEMENT element) {

    // Parameters are appended in the order getParameters4 returns them, after the base element
    // fields are set.
    filter.getParameters4().forEach(p -> element.getParams().add(ParamFilterElement.createParam(p)));
  }

  private static Tof_Param createParam(FilterParameter parameter) {

    Tof_Param tofParam = new Tof_Param();
    // The id is the parameter type's enum constant name lower-cased with Locale.ENGLISH, so a
    // constant such as START_DATE always becomes "start_date" whatever the JVM default locale is.
    tofParam.setId(parameter.getParamType().name().toLowerCase(Locale.ENGLISH));

    tofParam.setControlType(controlType(parameter));
    tofParam.setNote(ResourceLookup.getDefaultValue(parameter.getParameterNote()));
    tofParam.setName(ResourceLookup.getDefaultValue(parameter.getParameterName()));
    tofParam.setValues(paramValues(parameter));

    tofParam.setChecked(parameter.isDefaultChecked());
    tofParam.setDefaultValue(defaultValue(parameter));

    return tofParam;
  }

  private static String paramValues(FilterParameter parameter) {

    // Without a lookup filter the raw list values are passed through as they are, even when blank
    // or null.
    if (parameter.hasLookupFilter()) {
      return selectableValues(parameter);
    }

    return parameter.getListValues();
  }

  private static String selectableValues(FilterParameter parameter) {

    // Configured literals take precedence: only when the list values are blank are the lookup
    // filter's own FILTER-domain identifiers used instead.
    if (StringUtils.isNotBlank(parameter.getListValues())) {
      return literalValues(parameter);
    }

    return filterIdValues(parameter);
  }

  private static String literalValues(FilterParameter parameter) {

    LookupValueFilter valueFilter = new LookupValueFilter(parameter);

    // The split regex escapes the pipe, which is otherwise regex alternation; for list values
    // "a|b" each of "a" and "b" goes through filterValue and the results are joined back with "|",
    // while trailing empty entries such as in "a|b|" are dropped by String.split.
    return Arrays.stream(parameter.getListValues().split("\\|")).map(valueFilter::filterValue).collect(Collectors.joining("|"));
  }

  private static String filterIdValues(FilterParameter parameter) {

    StringJoiner filterlistValues = new StringJoiner("|");

    // Collects the identifier of every FILTER-domain value of the lookup filter; with no values
    // the joiner yields an empty string.
    parameter.getLookupFilter().getValuesOf(DomainType2.FILTER).forEachValue(v -> filterlistValues.add(v.getIdentifier()));

    return filterlistValues.toString();
  }

  private static String defaultValue(FilterParameter p) {

    // Defaults follow the same split between lookup and plain parameters as the selectable values,
    // but without the blank-list fallback.
    if (p.hasLookupFilter()) {
      return literalDefaults(p);
    }

    return p.getResolvedDefault();
  }

  private static String literalDefaults(FilterParameter p) {

    LookupValueFilter valueFilter = new LookupValueFilter(p);

    return Arrays.stream(p.getDefaultValue().split("\\|")).map(valueFilter::filterValue).collect(Collectors.joining("|"));
  }

  private static Tof_Param_Type_List controlType(FilterParameter parameter) {

    // The control type is matched by its string value between the two enumeration types.
    return Tof_Param_Type_List.fromValue(parameter.getControlType().value());
  }
}
