/*
 * Assembles the parameter list for a portal search: the query set through setQuery, a fixed page
 * size of 20 and the json format, added in that order by build.
 */
package com.tormerel.functions.impl.portal.service.search;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.functions.impl.portal.items.params.SearchParameter;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class SearchParamsBuilder {
  private static final String DEFAULT_FORMAT = "json";
  private static final String DEFAULT_NUM = "20";

  /**
   * Stays null until setQuery is called; build passes it to the list as is.
   */
  private String query;

  /**
   * Returns this so calls chain, as in new SearchParamsBuilder().setQuery(q).build().
   */
  SearchParamsBuilder setQuery (String query) {
    this.query = query;
    return this;
  }

  ParameterList build () {
    ParameterList params = new ParameterList();
    addQuery(params);
    addPageSize(params);
    addFormat(params);
    return params;
  }

  private void addQuery (ParameterList params) {
    params.addParameter(SearchParameter.QUERY, this.query);
  }

  private static void addPageSize (ParameterList params) {
    params.addParameter(SearchParameter.NUM, DEFAULT_NUM);
  }

  private static void addFormat (ParameterList params) {
    params.addParameter(SearchParameter.FORMAT, DEFAULT_FORMAT);
  }

  @Override
  public String toString () {
    return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }
}
