/*
 * Contract for a REST service that checks a Bing map type using a token, a user agent and a
 * timeout, and returns an IServiceCheckResult.
 */
package com.tormerel.rest.api.webauthor.services.bing.service;

import com.tormerel.functions.geoserver.bing.BingMapType;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;

public interface IBingRestService extends IRestService {
  
  IServiceCheckResult check(BingMapType mapType, String tocken, String userAgent, Integer timeout);
  
}
