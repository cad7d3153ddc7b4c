/*
 * Turns SWITCH_DESTINATION_Config entries into SwitchDestination objects, choosing the constructor
 * by whether the configured base URL is a web-app URL. Web-app URLs must carry a project parameter
 * naming the ProjectConfigHandle to bind; other URLs need a target name. Rejected entries are
 * logged as warnings and yield null, so callers must skip null results.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;

import org.apache.log4j.Logger;

public class SwitchDestinationFactory {
    private static final Logger logger = Logs.CONFIG;
    
    private SwitchDestinationFactory() {
    }

    /**
     * Uses an empty default configuration and a null source, so isFromSource matches every source
     * and isExplicitelyConfigured is false.
     */
    public static SwitchDestination createFromAll(ResourceReference<ProjectConfigFile> projectReference) {
        SWITCH_DESTINATION_Config defaultConfig = new SWITCH_DESTINATION_Config();
        return new SwitchDestination(null, defaultConfig, null, projectReference);
    }

    public static SwitchDestination create(final String source, final SWITCH_DESTINATION_Config destinationConfig, final String sourceWindowName) {
        try {
            String baseUrl = destinationConfig.getBaseurl();
            if (isWebAppUrl(baseUrl)) {
                String projectName = extractProjectName(baseUrl);
                if (projectName != null)
                    return new SwitchDestination(source, destinationConfig, sourceWindowName, ProjectConfigHandle.of(projectName));
                ThrowableUtil.logWarn(logger, "no valid projectname could be resolved from baseUrl: " + destinationConfig.getBaseurl(), null);

            } else if (destinationConfig.getTargetname() != null)
                return new SwitchDestination(source, destinationConfig, sourceWindowName);
            else
                ThrowableUtil.logWarn(logger, "switch destination (" + destinationConfig.getBaseurl()
                                              + ") which is kind of a \"remote\" destination has no target name configured; this one destination will be skipped", null);
        } catch (final UncheckedException e) {
            // An UncheckedException raised while checking the URL or building the destination is
            // logged and the entry is skipped.
            ThrowableUtil.logWarn(logger, "a configured target URL (" + destinationConfig.getBaseurl() + ") is invalid", e);
        }
        return null;
    }

    static boolean isWebAppUrl(String baseUrl) {
        return UrlFactory.INSTANCE.createUrl(baseUrl).isValid();
    }

    /**
     * Reads from after the first occurrence of the project parameter up to the next '&' or the
     * end: for ...?P=maps&x=1, where P is PARAM.project as text, the result is maps; without the
     * parameter the result is null.
     */
    private static String extractProjectName(String baseUrl) {
        String projectId = PARAM.project + "=";
        int projectParameterPos = baseUrl.indexOf(projectId);
        if (projectParameterPos < 0)
            // the URL has no project parameter
            return null;
        
        int startProjectName = projectParameterPos + projectId.length();
        int endProjectName = baseUrl.indexOf('&', startProjectName);
        if (endProjectName == -1)
            // the project name is the last param
            endProjectName = baseUrl.length();
        return baseUrl.substring(startProjectName, endProjectName);
    }

}
