/*
 * Checks whether a single given service supports uploading geodata. execute loads the raw service
 * through GeoServerFacade, casts it to MapServiceRest and calls checkUploadCapability. A null
 * service makes execute do nothing. Any Exception is logged at WARN and swallowed, so none escapes
 * execute.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;

import org.apache.log4j.Level;

public class UploadCapabilityCheckTask implements RunnableTask
{

    private final MapService<?> service;
    private final TimedAction logger;

    public UploadCapabilityCheckTask (final MapService<?> service, final TimedAction logger)
    {
        this.service = service;
        this.logger = logger;
    }

    @Override
    public String description ()
    {
        return "Upload geodata service, initializing and capability checking";
    }

    @Override
    public TimedAction logger ()
    {
        return this.logger;
    }

    @Override
    public void execute ()
    {
        if (this.service != null)
        {
            // Declared before the try so that the warning message can include it. It stays null
            // when loading or the cast throws.
            MapServiceRest restService = null;
            try
            {
                restService = (MapServiceRest) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) this.service);
                restService.checkUploadCapability();
            }
            catch (Exception ex)
            {
                if (Logs.CONFIG.isEnabledFor(Level.WARN))
                {
                    ThrowableUtil.logWarn(Logs.CONFIG,
                                          "failed to check upload capability of service (" + restService + ")",
                                          ex);
                }
            }
        }
    }
}
