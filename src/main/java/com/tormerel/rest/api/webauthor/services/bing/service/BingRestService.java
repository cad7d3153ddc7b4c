/*
 * Entry point for checking a Bing map service: it normalises the timeout through
 * ArcGisRestService.evalTimeout, then runs a BingServiceCheck and returns its result.
 */
package com.tormerel.rest.api.webauthor.services.bing.service;

import com.tormerel.functions.geoserver.bing.BingMapType;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.arcgis.service.ArcGisRestService;
import com.tormerel.rest.api.webauthor.services.bing.service.check.BingServiceCheck;

public class BingRestService implements IBingRestService {
  
  @Override
  public IServiceCheckResult check(BingMapType mapType, String tocken, String userAgent, Integer timeout) {
	  // A new check object is built for each call, so no state is shared between requests.
	  BingServiceCheck request = new BingServiceCheck(mapType, tocken, userAgent, ArcGisRestService.evalTimeout(timeout));
	  
	  return request.readTimeout();
  }
}
