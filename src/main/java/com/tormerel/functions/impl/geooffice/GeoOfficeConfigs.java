/*
 * Reads the GeoOffice Online tool config from a project.
 */
package com.tormerel.functions.impl.geooffice;

import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.project.instance.Project;

public class GeoOfficeConfigs {

    private GeoOfficeConfigs() {
        // hidden constructor
    }

    public static TOOL_AGDA_GEOOFFICE_ONLINE_Config getConfig(Project project) {

        // The result comes straight from the project's config lookup for this config class.
        return project.getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);
    }
}
