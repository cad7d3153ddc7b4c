/*
 * Looks up STATE_RESOLVE entries in the current application configuration, either a single entry
 * by row id or all entries matching an application and project. Both paths read the list again
 * through loadAll on every call. findMatching runs inside a TimedAction and, at debug level on the
 * config log, gathers a trace of each decision and flushes it there.
 */
package com.tormerel.core.application.stateresolve;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.STATE_RESOLVES_Config;
import com.tormerel.core.config.appli.STATE_RESOLVE_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StateResolves {
    private StateResolves(){}

    /**
     * A blank id returns null. Otherwise the id is compared with the String form of each row id,
     * so "42" matches row id 42, and the first match is returned.
     */
    public static STATE_RESOLVE_Config findById(String resolveId) {
        if (StringUtils.isBlank(resolveId)) {
            return null;
        }

        for (STATE_RESOLVE_Config resolve : loadAll()) {
            if (resolveId.equals(String.valueOf(resolve.getRowID()))) {
                return resolve;
            }
        }

        // A non-blank id with no matching entry is treated as an inconsistent configuration and
        // thrown with SAVED_STATE_NOT_FOUND_REMOTELY, unlike a blank id, which returns null.
        throw ThrowableUtil.merge(
                "Inconsistent config: No config element STATE_RESOLVE could be found for the given ID (id_state_resolve=" + resolveId + ").",
                null, CLIENT_ERROR_CODE.SAVED_STATE_NOT_FOUND_REMOTELY, "&lt;inconsistent config&gt;");
    }

    public static List<STATE_RESOLVE_Config> findMatching(String applicationName, String projectName, boolean isHiddenVisible) {
        // Try-with-resources closes the timed action on every exit path, including exceptions from
        // the config lookup.
        try (TimedAction timedAction = new TimedAction("STATE_RESOLVE initialization", Logs.UTIL)) {
            boolean isDebug = Logs.CONFIG.isDebugEnabled();
            if (isDebug) {
                timedAction.addMessage("checking for any configured STATE_RESOLVE configs matching the current application '" + applicationName + "' and the current project '" + projectName + "'");
            }

            List<STATE_RESOLVE_Config> resolves = new FixedList<>();
            // If either name is null, nothing is searched and an empty list is returned.
            if (applicationName != null && projectName != null) {
                for (STATE_RESOLVE_Config resolve : loadAll()) {
                    // Only the configured application name is normalised before comparing; the
                    // project name is compared exactly as configured.
                    String configAppName = Application.toMeaningfulName(resolve.getLocal_Wo_Application());
                    if (isDebug && !configAppName.equals(resolve.getLocal_Wo_Application())) {
                        timedAction.addMessage("info: the configured applicationName '" + resolve.getLocal_Wo_Application() + "' is changed to '" + configAppName + "' for comparing with the current application name");
                    }
                    if (applicationName.equals(configAppName) && projectName.equals(resolve.getLocal_Wo_Project())) {
                        // do not add hidden options if hidden options are not relevant
                        if (isHiddenVisible || !resolve.isSuppress_Choice()) {
                            resolves.add(resolve);
                            if (isDebug) {
                                timedAction.addMessage("found and added a matching STATE_RESOLVE entry");
                            }
                        } else if (isDebug) {
                            timedAction.addMessage("skipping a matching STATE_RESOLVE entry because suppress_choice='true'");
                        }
                    } else if (isDebug) {
                        timedAction.addMessage("skipping non-matching STATE_RESOLVE entry with applicationName '" + configAppName + "' and projectName '" + resolve.getLocal_Wo_Project() + "'");
                    }
                }
            } else if (isDebug) {
                timedAction.addMessage("error, cannot search for matching STATE_RESOLVE entries with current applicationName and current projectName");
            }

            if (isDebug) {
                // Calls loadAll a second time just for the total count in the debug message.
                timedAction.addMessage("found " + resolves.size() + " matching entries out of " + loadAll().size() + " configured STATE_RESOLVE");
                timedAction.flush(Logs.CONFIG);
            }

            return resolves;
        }
    }

    /**
     * Returns an empty FixedList when there is no STATE_RESOLVES config, so callers can iterate
     * without a null check.
     */
    private static List<STATE_RESOLVE_Config> loadAll() {
        List<STATE_RESOLVE_Config> resolves = new FixedList<>();

        STATE_RESOLVES_Config resolvesConfig = DefaultApplicationConfiguration.getCurrent().getConfig(STATE_RESOLVES_Config.class);
        if (resolvesConfig != null) {
            resolves = resolvesConfig.getSTATE_RESOLVES();
        }

        return resolves;
    }
}
