/*
 * Sends the search query as a POST to the portal's sharing/rest/search path and turns the JSON
 * reply into a SearchResponse, which counts as successful when the reply has a query value.
 */
package com.tormerel.functions.impl.portal.service.search;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.functions.impl.portal.PortalSession;
import com.tormerel.functions.impl.service.PathTemplate;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.service.request.AbstractPostRequest;

import java.nio.charset.Charset;

/**
 * Represents rest api request to perform search query against content of client's portal
 */
public class SearchRequest extends AbstractPostRequest {
  private static final PathTemplate SEARCH_PATH = new PathTemplate("sharing/rest/search");

  /**
   * Set through setQuery before the request runs; getParameters reads it each time it builds the
   * parameter list.
   */
  private String query;

  public SearchRequest (PortalSession portal) {
    super(portal);
  }

  @Override
  protected ParameterList getParameters () {
    return new SearchParamsBuilder().setQuery(this.query).build();
  }

  protected SearchResponse toResult (JsonUrlResponse jsonResponse) {
    return new SearchResponse(new String(jsonResponse.getContent().getBytes(), Charset.forName("utf-8")));
  }

  public void setQuery (String query) {
    this.query = query;
  }

  @Override
  protected String getRequestUrl () {
    return SEARCH_PATH.format();
  }

  @Override
  protected Response2 parseResponse (final JsonUrlResponse response) {
    // Delegates to toResult, so a subclass overriding toResult controls the parsed response.
    return toResult(response);
  }
}
