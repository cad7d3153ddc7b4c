/*
 * Checks a Bing map service within a time limit. readTimeout wraps readTimeUnit in a ResultTask
 * and hands it to ThreadManager, which runs it with the configured timeout. readTimeUnit builds a
 * BING_MAPSERVICE_Config from the map type, token and user agent, creates a BingMapService2 from
 * it and validates it through GeoServerFacade. A failure reported as UncheckedException is packed
 * into the returned ServiceCheckResult, while exceeding the time limit is thrown as
 * OperationWithTimeoutException.
 */
package com.tormerel.rest.api.webauthor.services.bing.service.check;

import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.Bing_Maps_Type_List;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.bing.BingMapService2;
import com.tormerel.functions.geoserver.bing.BingMapType;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 60, timeUnit = TimeUnit.SECONDS)
public class BingServiceCheck extends ARestOperationWithTimeout {
  
  private final BingMapType mapsRequest;
  private final String      tocken;
  private final String      userAgent;
  
  public BingServiceCheck(BingMapType mapsRequest, String tocken, String userAgent, Integer timeout) {
    this.mapsRequest = mapsRequest;
    this.tocken = tocken;
    this.userAgent = userAgent;
    // Only a positive timeout replaces the inherited value; zero or a negative number keeps the
    // base-class default.
    if (timeout > 0) {
      this.timeout = timeout;
    }
  }
  
  public ServiceCheckResult readTimeout() {
    ResultTask<ServiceCheckResult> task = new ResultTask<ServiceCheckResult>(getClass().getName()) {
      @Override
      protected ServiceCheckResult process() throws Exception {
        return performCheck();
      }
      
      protected ServiceCheckResult performCheck() throws Exception {
        return readTimeUnit();
      }
      
      @Override
      public JobKind getExecutionType() {
        return CommonJob.COMMON;
      }
      
    };
    // The task runs through ThreadManager with this object's timeout and unit, and the left flag
    // of the returned pair decides between throwing and returning the right value.
    Pair<Boolean, ServiceCheckResult> run = ThreadManager.getInstance().runWithTimeout(task, getTimeout(), getTimeUnit());
    if (false == run.getLeft()) {
      throw new OperationWithTimeoutException(task, getTimeout(), getTimeUnit());
    }
    return run.getRight();
  }
  
  ServiceCheckResult readTimeUnit() {
    try {
      BingMapService2 bingMapService = new BingMapService2(buildConfig(mapsRequest, tocken, userAgent));
      GisService gisService = GeoServerFacade.INSTANCE.fetchValidated(bingMapService);
      return new ServiceCheckResult(gisService.getResult());
    } catch (UncheckedException e) {
      return new ServiceCheckResult(e);
    }
  }
  
  private static BING_MAPSERVICE_Config buildConfig(BingMapType mapsRequest, String tocken, String userAgent) {
    BING_MAPSERVICE_Config config = new BING_MAPSERVICE_Config();
    config.setBing_Map_Type(toMapType(mapsRequest));
    config.setToken(tocken);
    config.setHeader_User_Agent(userAgent);
    return config;
  }
  
  private static Bing_Maps_Type_List toMapType(BingMapType mapsRequest) {
    Bing_Maps_Type_List mapType;
    // Maps the REST enum onto the config enum. Any value other than AERIAL, ROADS or HYBRID falls
    // back to aerial, and a null argument makes the switch throw NullPointerException.
    switch (mapsRequest) {
      case AERIAL:
        mapType = Bing_Maps_Type_List.BING___MAPS___AERIAL;
        break;
      case ROADS:
        mapType = Bing_Maps_Type_List.BING___MAPS___ROADS;
        break;
      case HYBRID:
        mapType = Bing_Maps_Type_List.BING___MAPS___HYBRID;
        break;
      default:
        mapType = Bing_Maps_Type_List.BING___MAPS___AERIAL;
    }
    return mapType;
  }
  
  /**
   * The generic run entry goes through the same timed path as readTimeout.
   */
  @Override
  public Object run() {
    return readTimeout();
  }
}
