/*
 * Builds the layer configuration of a portal item from its configuration. When building fails, the
 * configuration is disabled with a log message that carries its ArcGIS id, name and URL. A call by
 * reference resolves the referenced item first and then goes the same way.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_Config;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.feature.PortalItemType;

public class PortalItemUtils {
    private PortalItemUtils() {
    }

    public static LayerConfig getPortalItem(AGS_PORTAL_ITEM_Config config) {
        try {
            // Yields null, not an exception, when the configuration gives no portal item type.
            return PortalItemType.fromConfig(config)
                    .orElseGet(() -> null);
        } catch (AgsRestException re) {
            // REST errors that call for a stop go to the general error handling, and the
            // configuration is left enabled; any other REST error disables it. In both cases the
            // original exception is rethrown.
            if (RestartChecks.shouldStop(re)) {
                ErrorUtil.handleThrowable(re);
            } else {
                disableConfig(config, re);
            }
            throw re;
        } catch (UncheckedException ue) {
            if (config != null) {
                disableConfig(config, ue);
            }
            throw ue;
        } catch (RuntimeException re) {
            if (config != null) {
                throw disableConfig(config, re);
            } else {
                throw re;
            }
        }
    }

    public static LayerConfig getPortalItemByReference(AGS_PORTAL_ITEM_REFERENCE_Config reference) {
        // The referenced item must be a portal item configuration, or the cast throws.
        return getPortalItem((AGS_PORTAL_ITEM_Config) reference.getRef_Portal_Item());
    }

    private static ConfigParameterException disableConfig(AGS_PORTAL_ITEM_Config config, RuntimeException error) {
        final LogBuffer buffer = new LogBuffer("Invalid portal item configuration");
        buffer.append("id_arcgis", config.getAttributeString("id_arcgis"));
        buffer.append("name_arcgis", config.getAttributeString("name_arcgis"));
        buffer.append("url_arcgis", config.getAttributeString("url_arcgis"));
        // Returns the exception made by disable, so that callers can throw it or drop it.
        return config.disable(buffer.toString(), error, LOG_ERROR_CODE.INVALID_PORTAL_ITEM_CONFIGURATION);
    }
}
