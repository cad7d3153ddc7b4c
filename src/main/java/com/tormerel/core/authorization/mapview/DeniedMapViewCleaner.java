/*
 * Disables the map views a user may not use and cleans up the configuration that depends on them.
 * getParameters asks the user token for the denied map view names, matches them against every
 * REPMODEL_Config by its extcallid, and disables each match. For each disabled map view, the
 * EPAPER_MAPVIEW entries that refer to it are disabled, their EPAPER_MAPVIEWS container is
 * disabled once no enabled child remains, and layers that point to the map view are unlinked. The
 * token must be set through setUserToken before getParameters is called, and the returned list
 * holds the map views that were disabled.
 */
package com.tormerel.core.authorization.mapview;

import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.authorization.toolaccess.ParameterSource;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.EPAPER_MAPVIEWS_Config;
import com.tormerel.core.config.project.EPAPER_MAPVIEW_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches for not allowed map views by using information in user token and
 * marks them as invalid to prevent creation of them.
 *
 */
class DeniedMapViewCleaner implements ParameterSource {

    private IUserToken userToken;

    /**
     * Returns this instance so that creating the cleaner and setting the token can be chained.
     */
    public DeniedMapViewCleaner setUserToken(IUserToken userToken) {
        this.userToken = userToken;
        return this;
    }

    @Override
    public List<REPMODEL_Config> getParameters(ProjectConfigFile configFile) {
        // When isIncomplete rejects the token and config pair, nothing is disabled and an empty
        // list is returned.
        if (isIncomplete(userToken, configFile)) {
            return Collections.emptyList();
        }
        List<REPMODEL_Config> deniedMapViews = findDeniedMapViews(userToken, configFile);
        disableAll(deniedMapViews);
        return deniedMapViews;
    }

    /**
     * A null name list means the user management lookup failed, and then every REPMODEL_Config is
     * treated as denied. An empty list means none are denied. For example, the names ["A"] with
     * map views whose extcallids are A and B select only A.
     */
    private static List<REPMODEL_Config> findDeniedMapViews(IUserToken userToken, ProjectConfigFile configFile) {
        List<String> deniedMapViewExtCallIds = fetchDeniedMapViewNames(userToken);
        if (deniedMapViewExtCallIds != null && deniedMapViewExtCallIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<REPMODEL_Config> deniedMapViews = new ArrayList<>();
        for (REPMODEL_Config mapView : configFile.getParameters(REPMODEL_Config.class)) {
            if (deniedMapViewExtCallIds == null || deniedMapViewExtCallIds.contains(mapView.getExtcallid())) {
                deniedMapViews.add(mapView);
            }
        }
        return deniedMapViews;
    }

    /**
     * Returns null after logging when the user management throws, so callers can tell a failure
     * apart from an empty list.
     */
    private static List<String> fetchDeniedMapViewNames(IUserToken userToken) {
        try {
            return userToken.getNamesOfDeniedMapViews();
        } catch (UserMgmtException e) {
            Logs.USER.error(String.format("Getting names of denied map views from UM failed: %s", e));
        }
        return null;
    }

    private static void disableAll(List<REPMODEL_Config> deniedMapViews) {
        disableEach(deniedMapViews);
    }

    private static void disableEach(List<REPMODEL_Config> deniedMapViews) {
        for (REPMODEL_Config deniedMapView : deniedMapViews) {
            disableMapView(deniedMapView);
        }
    }

    /**
     * The map view is marked as denied before its references are cleaned up.
     */
    private static void disableMapView(REPMODEL_Config deniedMapView) {
        markNoRights(deniedMapView);
        cleanUpReferences(deniedMapView);
    }

    private static void markNoRights(REPMODEL_Config deniedMapView) {
        deniedMapView.disable("No user rights on the map view", null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
    }

    private static void cleanUpReferences(REPMODEL_Config deniedMapView) {
        disableEmptyParents(deniedMapView);
        unlinkLayers(deniedMapView);
    }

    private static void disableEmptyParents(REPMODEL_Config deniedMapView) {
        // Each EPAPER_MAPVIEW entry that refers to the map view is disabled, because an entry
        // cannot stand without its target.
        List<EPAPER_MAPVIEW_Config> parents = deniedMapView.getReferers(EPAPER_MAPVIEW_Config.class);
        if (parents.isEmpty()) {
            return;
        }
        // The container is taken from the first referer only, so every referer is expected to
        // share this EPAPER_MAPVIEWS parent.
        EPAPER_MAPVIEWS_Config grandParent = (EPAPER_MAPVIEWS_Config) parents.get(0).getParent();
        for (EPAPER_MAPVIEW_Config parent : parents) {
            disableParameter(parent);
        }
        // The container is checked only after all referers are disabled, so it is disabled once
        // its last enabled child goes.
        disableIfEmpty(grandParent);
    }

    private static void disableIfEmpty(EPAPER_MAPVIEWS_Config grandParent) {
        if (hasNoEnabledChildren(grandParent)) {
            grandParent.disable(String.format("EPAPER_MAPVIEWS '%s' contains no valid (enabled) children nodes. Will be disabled too!", grandParent.getIdentifier()), null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
        }
    }

    /**
     * This also returns true for a container with no children at all.
     */
    private static boolean hasNoEnabledChildren(EPAPER_MAPVIEWS_Config grandParent) {
        for (EPAPER_MAPVIEW_Config child : grandParent.getEPAPER_MAPVIEWS()) {
            if (!child.isDisabled()) {
                return false;
            }
        }
        return true;
    }

    private static void unlinkLayers(REPMODEL_Config deniedMapView) {
        for (LAYER_Config layer : deniedMapView.getReferers(LAYER_Config.class)) {
            // Clears each layer's link to the map view, so no layer still points at a disabled map
            // view.
            layer.setRef_Repmodel(null);
        }
    }

    private static void disableParameter(ConfigParameter parameter) {
        parameter.disable(String.format("Configuration parameter '%s' refers to a disabled parameter. Will be disabled too!", parameter.getIdentifier()), null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
    }

}
