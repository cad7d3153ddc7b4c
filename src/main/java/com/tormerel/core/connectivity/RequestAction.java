/*
 * Names the request actions and parses them case-insensitively by constant name. A null name
 * yields null. Any other unmatched name logs a warning to the GEOSERVER log when WARN is enabled
 * and yields UNRECOGNIZED_ACTION.
 */
package com.tormerel.core.connectivity;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Level;

public enum RequestAction {
    GEOLOCATE_CENTER,
    GET_MAPTIP,
    UNRECOGNIZED_ACTION,
    INIT_MWM,
    IMAGE_MWM,
    TILE_MWM,
    ASSETS_MWM,
    FEATURE_MWM,
    REPROJECT,
    MULTILAYER;

    public static RequestAction fromName(final String name) {
        if (name == null) {
            return null;
        }
        for (RequestAction requestAction : values()) {
            // Compares against the constant name, so "tile_mwm" gives TILE_MWM, and the string
            // "unrecognized_action" also matches directly.
            if (requestAction.name().equalsIgnoreCase(String.valueOf(name))) {
                return requestAction;
            }
        }
        // The level check avoids building the message string when warnings are disabled.
        if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
            final String description = "The given value '" + name + "' could not be recognized as a valid action. Most likely, the REST request will subsequently fail.";
            ThrowableUtil.logWarn(Logs.GEOSERVER, description, null);
        }
        // An unknown non-null name never returns null, unlike a null input.
        return UNRECOGNIZED_ACTION;
    }
}
