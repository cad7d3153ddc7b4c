/*
 * Reads the enhanced logging settings from the current application's LOG_Config and answers three
 * questions: whether the function is active, whether all requests are logged, and which extra
 * header names are configured. Every method looks the config up anew, and a missing config counts
 * as inactive.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.LOG_Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * A utility class for loading configuration parameters for the enhanced logging
 * function.
 *
 */
public final class EnhancedLoggingUtil {

    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    private EnhancedLoggingUtil() {
        //UTILITY CLASS
    }

    /**
     * Returns an empty list when enhanced logging is off or no header parameters are set;
     * otherwise the names from splitHeaderParameters come back as a fixed-size list.
     */
    public static List<String> getAdditionalHeaders() {
        if (!EnhancedLoggingUtil.isEnhancedLoggingActive()) {
            return Collections.emptyList();
        }

        LOG_Config logConfig = DefaultApplicationConfiguration
                .getCurrent()
                .findConfig(LOG_Config.class);

        String additionalHeaderParameters = logConfig.getAdditionalHeaderParameters();
        if (StringUtils.isBlank(additionalHeaderParameters)) {
            return Collections.emptyList();
        }

        String[] entires = splitHeaderParameters(additionalHeaderParameters);
        return Arrays.asList(entires);
    }

    private static String[] splitHeaderParameters(String input) {
        // All whitespace is removed, not just trimmed, before splitting on ';', and
        // StringUtils.split drops empty tokens: " X-A ; X B;;" becomes ["X-A", "XB"].
        Matcher matcher = WHITESPACE_PATTERN.matcher(input);
        return StringUtils.split(matcher.replaceAll(""), ';');
    }

    public static boolean isEnhancedLoggingActive() {
        LOG_Config logConfig = DefaultApplicationConfiguration
                .getCurrent()
                .findConfig(LOG_Config.class);

        return logConfig != null && logConfig.isEnhancedLoggingFunctionActive();
    }

    public static boolean isAllRequestsLogged() {
        LOG_Config logConfig = DefaultApplicationConfiguration.getCurrent()
                .findConfig(LOG_Config.class);
        return logConfig != null && logConfig.isEnhancedLoggingFunctionAllRequests();
    }
}
