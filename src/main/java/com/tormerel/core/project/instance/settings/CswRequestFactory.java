/*
 * Picks the catalogue (CSW) SOAP endpoint for one catalogue operation from the project config.
 * SEARCH reads the add-WMS tool config and METAINFO reads the metadata display config. Returns
 * null when the operation has no complete endpoint, and logs a config warning when only one of URL
 * and action is set.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.METADATA_DISPLAY_Config;
import com.tormerel.core.config.project.TOOL_ADD_WMS_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.soap.client.SoapEndpoint;
import com.tormerel.functions.geoserver.csw.CatalogOperation;

public class CswRequestFactory {
    private CswRequestFactory() {
        // static-only class
    }

    public static SoapEndpoint createCatalogueRequest(Project projectSettings, CatalogOperation catalogOperation) {
        if (catalogOperation == CatalogOperation.SEARCH) {
            TOOL_ADD_WMS_Config config = projectSettings.getConfig(TOOL_ADD_WMS_Config.class);
            // SEARCH uses CSW only when the add-WMS tool exists and its use-CSW flag is on;
            // otherwise nothing is logged.
            if (config != null && config.isUse_Csw()) {
                if (config.getCsw_Url() == null || config.getCsw_Action() == null) {
                    // A half-configured endpoint is warned about and falls through to null instead
                    // of throwing.
                    ThrowableUtil.logWarn(Logs.CONFIG,
                            "if use csw is configured to be true, both csw url and csw action need to be specified, csw will be disabled", null);
                } else {
                    return new SoapEndpoint(config.getCsw_Url(), config.getCsw_Action());
                }
            }
        }

        // METAINFO checks no use flag: any metadata display config with both URL and action yields
        // an endpoint.
        if (catalogOperation == CatalogOperation.METAINFO) {
            METADATA_DISPLAY_Config config = projectSettings.getMetadataDisplay();
            if (config != null) {
                String cswUrl = config.getCsw_Url();
                String cswAction = config.getCsw_Action();
                if (cswUrl != null && cswAction != null) {
                    return new SoapEndpoint(cswUrl, cswAction);
                } else {
                    ThrowableUtil.logWarn(Logs.CONFIG,
                            "in order to use catalogue metainfo, both csw url and csw action need to be specified", null);
                }
            }
        }

        // Reached for any other operation and for any missing or incomplete configuration.
        return null;
    }
}
