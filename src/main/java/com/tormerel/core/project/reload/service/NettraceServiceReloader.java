/*
 * Reloads the Geonis net trace services registered in a project. reloadAll passes each
 * REST_GEONIS_NETTRACE_SERVICE_Config to reloadNettraceService, which is public so a single
 * service can also be reloaded directly. reloadNettraceService builds a descriptor with
 * GeonisNetTraceServiceFactory, looks the provider up through GeonisNetTraceLookup and reloads it.
 * An empty lookup is raised as an error, so it takes the failure path. logFailure and
 * describeService then report the failure as a warning and as a TimedAction message.
 */
package com.tormerel.core.project.reload.service;

import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.AgsRestServiceDescriptor;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceProvider;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceServiceFactory;

import java.util.Optional;

import org.apache.log4j.Level;

public class NettraceServiceReloader implements ProjectLifecycleHooks {

    private NettraceServiceReloader() {
    }

    static void reloadAll(Project proj, final TimedAction timedAction){
        REST_GEONIS_NETTRACE_SERVICE_Config[] geonisServices = proj.getRegisteredParameters(REST_GEONIS_NETTRACE_SERVICE_Config.class);
        for (REST_GEONIS_NETTRACE_SERVICE_Config geonisService : geonisServices) {
            reloadNettraceService(geonisService, timedAction);
        }
    }

    public static void reloadNettraceService(Service geonisService, final TimedAction timedAction){
        // Created outside the try, so an exception from the factory propagates to the caller
        // instead of being logged here.
        var serviceInfo
                = GeonisNetTraceServiceFactory.create(geonisService);

        // Starts empty so the failure report can tell whether the lookup returned a provider.
        Optional<GeonisNetTraceProvider> svc = Optional.empty();
        try {
            svc = GeonisNetTraceLookup.openService(serviceInfo);
            if (!svc.isPresent()) {
                // An absent provider is raised as an error here rather than being skipped
                // silently.
                throw ThrowableUtil.create("geonis service is not available or present");
            }

            svc.get().reload();

            if (timedAction.isEnabled()) {
                timedAction.addMessage("geonis service " + svc.get().toString());
            }
        } catch (Exception e) {
            logFailure(timedAction, geonisService, svc, e);
        }
    }

    private static void logFailure(final TimedAction timedAction, final Service geonisService, final Optional<GeonisNetTraceProvider> svc, final Throwable e) {
        String serviceName = describeService(geonisService, svc);
        if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(Logs.CONFIG,"Failed to reload the geonis service " + serviceName, e);
        }
        if (timedAction.isEnabled()) {
            timedAction.addMessage(String.format("geonis service %s ... failed", serviceName));
        }
    }

    private static String describeService(Service geonisService, Optional<GeonisNetTraceProvider> svc) {
        // Falls back to the config's toString when no provider was found; otherwise it uses the
        // provider's identifier, through String.valueOf, which prints "null" for a null id.
        String serviceName = !svc.isPresent()
                ? geonisService.toString()
                : String.valueOf(svc.get().getIdentifier());
        return serviceName;
    }
}
