/*
 * Writes the map's scale levels into the PROJECTINFO part of a REST response. populateRestClient
 * first asks the DisplayManager for its level-of-detail description and, if it is blank, applies
 * cache descriptions from all the authorization's map services. It then reads the description
 * again and stores it in the response's project info, creating one when the response has none.
 */
package com.tormerel.functions.controller.projectinfo;

import com.tormerel.comm.beans.wocomm_cs.PROJECTINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.DisplayManager;

import org.apache.commons.lang3.StringUtils;

public class ProjectInfoRestHelper {

    private ProjectInfoRestHelper() {

    }

    public static void populateRestClient(GroupProject authorization, MapServiceGroup<?> mapServiceGroup, DisplayManager displayManager, REST_Client restClient) {
        ensureMapScales(mapServiceGroup, authorization, displayManager);
        // describeLodLevels is read again here, after ensureMapScales, so that scales loaded by
        // that call are the ones sent.
        setMapScales(displayManager.describeLodLevels(), restClient);
    }

    // Loads the cache descriptions only when no map scales are known yet
    private static void ensureMapScales(MapServiceGroup<?> mapServiceGroup, GroupProject authorization, DisplayManager displayManager) {
        if (StringUtils.isBlank(displayManager.describeLodLevels())) {
            displayManager.applyCacheDescriptions(mapServiceGroup, authorization.getMapServices().getAll());
        }
    }

    private static void setMapScales(String mapScales, REST_Client restClient) {
        PROJECTINFO_Client projectInfoClient = getOrCreateProjectInfo(restClient);
        projectInfoClient.setMap_Scales(mapScales);
        // Needed when getOrCreateProjectInfo made a new object; for an existing one it reassigns
        // the same instance.
        restClient.setPROJECTINFO(projectInfoClient);
    }

    private static PROJECTINFO_Client getOrCreateProjectInfo(REST_Client restClient) {
        PROJECTINFO_Client projectInfoClient = restClient.getPROJECTINFO();
        if (projectInfoClient == null) {
            return new PROJECTINFO_Client();
        }
        return projectInfoClient;
    }

}
