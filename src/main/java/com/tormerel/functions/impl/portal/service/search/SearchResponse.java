package com.tormerel.functions.impl.portal.service.search;

import com.tormerel.functions.impl.service.Response2;

/**
 * Represents JSON response of arcgis portal rest api search
 */
public class SearchResponse extends Response2 {
  public SearchResponse (String jsonObject) {
    super(jsonObject);
  }

  @Override
  public boolean isSuccess () {
    // Success means only that the response echoes a query value; the number of hits is not
    // checked.
    return getValue("query").isPresent();
  }
}
