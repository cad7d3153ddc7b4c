/*
 * Builds a feature service from a service configuration. When construction throws, it decides
 * whether to disable that configuration with an invalid-configuration log entry before the error
 * is passed on.
 */
package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionException;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

public final class AgsServiceFactory
{

  private AgsServiceFactory()
  {
  }

  public static AgsFeatureService create(Service service)
  {
    try
    {
      return new AgsFeatureService((AGS_FEATURE_SERVICE_Config) service);
    } catch (AgsRestException c)
    {
      // If the restart checks say to stop, the error is only reported and the service stays
      // enabled; otherwise it is disabled.
      if (RestartChecks.shouldStop(c))
      {
        ErrorUtil.handleThrowable((Throwable) c);
      } else
      {
        // create log message and disable the service
        disableService(service, c);
      }
      // and throw the exception
      throw c;
    } catch (UncheckedException c)
    {
      if (shouldDisable(service, c)) disableService(service, c);
      throw c;
    } catch (RuntimeException c)
    {
      // Unlike the branch above, the exception returned by disableService replaces the original
      // one.
      if (shouldDisable(service, c)) throw disableService(service, c);
      throw c;
    }
  }

  private static boolean shouldDisable(Service service,
                                       RuntimeException e)
  {
    // Session failures, including any whose text mentions an invalidated session, do not disable
    // the service, nor does a null service.
    return service != null && !(e instanceof SubsessionException) && !(e instanceof WebsessionException) && !e.toString().contains("Session already invalidated");
  }

  private static ConfigParameterException disableService(Service service,
                                                         RuntimeException c)
  {
    LogBuffer error = buildErrorLog(service);
    // The log names the server and service attributes; the returned exception carries it together
    // with the cause and the error code.
    ConfigParameterException e = service.disable(error.toString(), c, LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION);
    return e;
  }

  private static LogBuffer buildErrorLog(Service service)
  {
    LogBuffer error = new LogBuffer("Invalid service configuration");
    error.append("server", service.getAttributeString("server"));
    error.append("service", service.getAttributeString("service"));
    return error;
  }

}
