/*
 * Builds the REST geometry service from a project service config, with credentials derived from
 * that same config. A REST failure is passed to ErrorUtil when RestartChecks says it should stop,
 * and is then rethrown. Any other runtime failure disables the config and logs its server and
 * service attributes; a config that is not a geometry-service config is one such failure.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

public class GeometryServiceFactory {
   private GeometryServiceFactory() {
   }

   public static GeometryRestService createGeometryService(Service serviceConfig) {
      try {
         // A config of another type throws ClassCastException here, which the runtime handler
         // below treats as an invalid configuration.
         AGS_REST_GEOMETRYSERVICE_Config config = (AGS_REST_GEOMETRYSERVICE_Config) serviceConfig;
         return new GeometryRestService(config, CredentialsFactory.fromRestServiceConfig(config));
      } catch (AgsRestException e) {
         if (RestartChecks.shouldStop(e)) {
            ErrorUtil.handleThrowable((Throwable) e);
         }
         throw e;
      } catch (RuntimeException e) {
         if (serviceConfig != null) {
            LogBuffer logBuffer = new LogBuffer("Invalid service configuration");
            logBuffer.append("server", serviceConfig.getAttributeString("server"));
            logBuffer.append("service", serviceConfig.getAttributeString("service"));
            ConfigParameterException ex = serviceConfig.disable(logBuffer.toString(), e,
                  LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION);
            // A plain runtime exception is replaced by the ConfigParameterException that disable
            // returns. An UncheckedException is rethrown as it is, but the config has been
            // disabled either way.
            if (!(e instanceof UncheckedException)) {
               throw ex;
            }
         }
         throw e;
      }
   }
}
