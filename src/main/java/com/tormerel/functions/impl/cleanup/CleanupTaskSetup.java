/*
 * Configures scheduled directory cleanup for one AGS map service. setup picks at most one data
 * share cleanup and one AGS service cleanup from the application configuration, each the earliest
 * valid start among its configs. It then sends both through a CleanupSetupRequest and logs the
 * statuses it returns. Every step appends its progress to one TimedAction, and configuration
 * problems are also warned on Logs.CONFIG.
 */
package com.tormerel.functions.impl.cleanup;

import com.tormerel.core.config.appli.CLEANUP_AGS_SERVICE_Config;
import com.tormerel.core.config.appli.CLEANUP_DATA_SHARE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.CleanupSetupRequest;
import com.tormerel.functions.impl.share.DataShare;
import com.tormerel.functions.impl.share.DataShareHandshake;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class CleanupTaskSetup
{
    private static final Logger LOGGER = Logs.UTIL;

    /**
     * A null service is ignored. Results are reported only through the TimedAction and the logs.
     * Only the request step sits inside the catch, so an exception thrown during selection
     * propagates to the caller.
     */
    public static void setup(AbstractMapService abstractMapSvc)
    {
        if (abstractMapSvc == null)
        {
            return;
        }

        // Try-with-resources closes the TimedAction after the last message, and also when
        // selection throws.
        try (TimedAction ta = new TimedAction(
                String.format("Directory Cleanup Configuration for AGS Output Service: %s...",
                        abstractMapSvc.getServerConfig().getServer()), LOGGER))
        {
            ta.addMessage("***************************** VALIDATION");

            // Selection runs before the request is built. Each lookup creates its own
            // MapServiceRest and may return null.
            CleanupSelection cleanups = selectCleanups(abstractMapSvc, ta);
            DataShareCleanup cleanupDataShare = cleanups.getDataShareCleanup();
            AgsServiceCleanup cleanupAgsService = cleanups.getAgsServiceCleanup();
            if (cleanupDataShare == null && cleanupAgsService == null)
            {
                ta.addMessage("canceling cleanup...");

            } else
            {
                ta.addMessage("done.");
            }
            ta.addMessage("***************************** SETUP");

            if (cleanupDataShare != null)
            {
                ta.addMessage(String.format("Selected Data Share Cleanup: %s",
                        cleanupDataShare.getIdentifier()));
            }
            if (cleanupAgsService != null)
            {
                ta.addMessage(String.format("Selected AGS Output Service Cleanup: %s",
                        cleanupAgsService.getIdentifier()));
            }

            try
            {
                // A fresh MapServiceRest is created here, separate from the ones used during
                // selection. A null cleanup is passed into the request as it is.
                MapServiceRest mapSvcRest = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(abstractMapSvc);
                CleanupSetupRequest cleanupSetupRequest = new CleanupSetupRequest(mapSvcRest,
                        cleanupDataShare, cleanupAgsService);
                cleanupSetupRequest.execute();

                final CleanupRunStatus shareStatus = cleanupSetupRequest.getShareStatus();
                // The service status comes from onSuccess after execute, while the share status
                // has its own getter. logStatus skips a status that is null.
                final CleanupRunStatus serviceStatus = cleanupSetupRequest.onSuccess();

                logStatus(shareStatus, "SHR", ta);
                logStatus(serviceStatus, "AGS", ta);

                ta.addMessage("done.");

            } catch (Throwable e)
            {
                // Throwable also catches errors, so any failure while building, executing or
                // reading the request ends here. It produces a warning with the service identifier
                // and a short message in ta, and setup still returns normally.
                final String msg = String.format("failed to setup Cleanup Task for REST Service (%s)",
                        abstractMapSvc.getIdentifier());
                ThrowableUtil.logWarn(LOGGER, msg, e);

                ta.addMessage(String.format("Failed to Setup Cleanup :: %s", e.getMessage()));
            }
        }
    }

    /**
     * The data share lookup runs first, so its messages come first in ta. Both results are kept
     * even when one of them is null.
     */
    private static CleanupSelection selectCleanups(AbstractMapService abstractMapSvc, TimedAction ta)
    {
        DataShareCleanup cleanupDataShare = findDataShareCleanup(abstractMapSvc, ta);
        AgsServiceCleanup cleanupAgsService = findAgsServiceCleanup(abstractMapSvc, ta);

        return new CleanupSelectionImpl(cleanupDataShare, cleanupAgsService);
    }

    /**
     * Returns the earliest-starting valid data share cleanup, or null in any of these cases: the
     * service cannot be built, no cleanup config exists for the host, the share cannot be
     * resolved, isOutsideShare flags its path, or no config is valid.
     */
    private static DataShareCleanup findDataShareCleanup(AbstractMapService abstractMapSvc, TimedAction ta)
    {
        MapServiceRest mapSvcRest = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(abstractMapSvc);
        if (mapSvcRest == null)
        {
            return null;
        }

        // Data share cleanup configs are keyed by the host's source name, while AGS cleanup
        // configs are keyed by the server URL.
        RestHost host = mapSvcRest.getService().requireHost();
        Collection<CLEANUP_DATA_SHARE_Config> cleanupShareConfigs =
                ApplicationServices.getInstance().findCleanupDataShares(host.getSourceName());
        if (CollectionUtils.isEmpty(cleanupShareConfigs))
        {
            // The plain data share lookup only decides which warning is logged. Null is returned
            // either way.
            if (CollectionUtils.isEmpty(ApplicationServices.findDataShares(host.getSourceName())))
            {
                final String msg = String.format(
                        "No Data Share Configuration and no Data Share Cleanup Configuration available " +
                                "for Output Service: %s. Please complete the Configuration in the Application " +
                                "Configuration.", mapSvcRest.getIdentifier());
                ThrowableUtil.logWarn(Logs.CONFIG, msg, null);

            } else
            {
                final String msg = String.format(
                        "No Data Share Cleanup Configuration available for Output Service: %s. Please complete " +
                                "the Configuration in the Application Configuration.", mapSvcRest.getIdentifier());
                ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
            }
            return null;
        }

        // Resolved once and shared by every cleanup built below. Since the share is non-null past
        // the next check, each DataShareCleanup.isValid depends only on its start.
        DataShare share = DataShareHandshake.INSTANCE.getShare(mapSvcRest, ta);
        if (share == null)
        {
            return null;
        }

        // The bad path goes only into ta, not to Logs.CONFIG as in the other null cases.
        if (DataShareHandshake.isOutsideShare(share.getSharePath()))
        {
            final String msg = "Invalid GIS Path Configuration for Data Share: %s";
            ta.addMessage(String.format(msg, share.getSharePath()));
            return null;
        }

        // Invalid entries are collected only so the warning below can list them.
        Collection<DataShareCleanup> valid = new ArrayList<>(1);
        Collection<DataShareCleanup> invalid = new ArrayList<>();

        for (CLEANUP_DATA_SHARE_Config cfg : cleanupShareConfigs)
        {
            DataShareCleanup cleanup = DataShareCleanupImpl.create(cfg, share);
            if (cleanup.isValid())
            {
                valid.add(cleanup);
                ta.addMessage(String.format("Data Share Cleanup Configuration found: %s",
                        cleanup.getIdentifier()));

            } else
            {
                invalid.add(cleanup);
                ta.addMessage(String.format("Data Share Cleanup Configuration invalid: %s",
                        cleanup.getIdentifier()));
            }
        }

        // valid is non-empty past this check, as Collections.min requires. min keeps the earliest
        // start, and among equal starts it keeps the config listed first, because compareTo gives
        // 1 for ties.
        if (CollectionUtils.isEmpty(valid))
        {
            final String msg = String.format(
                    "no valid Data Share Cleanup Configuration found for Output Service: %s. " +
                            "Please update the Configuration in the Application Configuration " +
                            ":: invalid Configurations: %s",
                    mapSvcRest.getIdentifier(), invalid);
            ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
            return null;
        }
        // returns first valid Data Share Cleanup by Start Time
        return Collections.min(valid);
    }

    /**
     * Same flow as the data share lookup, except that configs are found by the server URL of the
     * service's server config and no share is resolved. Returns null when the service cannot be
     * built, no config exists or none is valid.
     */
    private static AgsServiceCleanup findAgsServiceCleanup(AbstractMapService abstractMapSvc, TimedAction ta)
    {
        MapServiceRest mapSvcRest = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(abstractMapSvc);
        if (mapSvcRest == null)
        {
            return null;
        }

        // The same server string appears in setup's TimedAction title.
        String serverUrl = abstractMapSvc.getServerConfig().getServer();
        Collection<CLEANUP_AGS_SERVICE_Config> cleanupAgsConfigs =
                ApplicationServices.getInstance().findCleanupAgsServices(serverUrl);
        if (CollectionUtils.isEmpty(cleanupAgsConfigs))
        {
            final String msg =
                    String.format("No Service Cleanup Configuration available for Output Service: %s. " +
                                    "Please complete the Configuration in the Application Configuration.",
                            mapSvcRest.getIdentifier());
            ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
            return null;
        }

        Collection<AgsServiceCleanup> valid = new ArrayList<>(1);
        Collection<AgsServiceCleanup> invalid = new ArrayList<>();

        for (CLEANUP_AGS_SERVICE_Config cfg : cleanupAgsConfigs)
        {
            AgsServiceCleanup cleanup = AgsServiceCleanupImpl.create(cfg);
            // Valid only with a start and an interval above 0, so a config with interval 0 lands
            // in invalid.
            if (cleanup.isValid())
            {
                valid.add(cleanup);
                ta.addMessage(String.format("AGS Output Service Cleanup Configuration found: %s",
                        cleanup.getIdentifier()));

            } else
            {
                invalid.add(cleanup);
                ta.addMessage(String.format("AGS Output Service Cleanup Configuration invalid: %s",
                        cleanup.getIdentifier()));
            }
        }

        // Non-empty here, so Collections.min always has an element. Ties on start keep the config
        // listed first.
        if (CollectionUtils.isEmpty(valid))
        {
            final String msg = String.format(
                    "no valid AGS Output Service Configuration found for Output Service: %s. " +
                            "Please update the Configuration in the Application Configuration " +
                            ":: invalid Configurations: %s",
                    mapSvcRest.getIdentifier(), invalid);
            ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
            return null;
        }
        // return first valid AGS Output Service Cleanup by Start Time
        return Collections.min(valid);
    }

    /**
     * Writes one status under the prefix setup passes, "SHR" or "AGS". The report line always goes
     * to ta, and it is also warned when the setup failed. The latest-run line, e.g. "[SOE Log AGS]
     * :: <time> :: <message>", is added only when the run time is above 0 epoch ms, and it is
     * warned when that run failed.
     */
    private static void logStatus(CleanupRunStatus status, String prefix, TimedAction ta)
    {
        if (status == null)
        {
            return;
        }
        final String msgRun = String.format("[SOE Setup %s] :: %s", prefix, status.getReport());
        ta.addMessage(msgRun);

        if (status.isFailed())
        {
            ThrowableUtil.logWarn(Logs.CONFIG, msgRun, null);
        }

        long latestRun = status.getLatestRun();
        if (latestRun > 0)
        {
            String latestRunTime = DateFormatHelper.formatDateTimeMinutes(new DateTime(latestRun));
            String msgLog = String.format("[SOE Log %s] :: %s :: %s",
                    prefix, latestRunTime, status.getLatestRunMessage());
            ta.addMessage(msgLog);

            if (status.isLatestRunFailed())
            {
                ThrowableUtil.logWarn(Logs.CONFIG, msgLog, null);
            }
        }
    }
}
