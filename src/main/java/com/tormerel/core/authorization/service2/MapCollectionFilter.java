package com.tormerel.core.authorization.service2;

import com.tormerel.core.authorization.toolaccess.ParameterSource;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.LOG_ERROR_CODE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replaces a disabled reference map service of the map collection, or disables the map collection if all of its services are disabled.
 */
class MapCollectionFilter implements ParameterSource
{

    private final List<Service> services;


    /**
     * The list is copied; the membership checks below use the disabled services as known at
     * construction.
     */
    MapCollectionFilter(List<Service> services)
    {
        this.services = new ArrayList<>(services);
    }


    @Override
    public List<Service> getParameters(ProjectConfigFile projectFile)
    {
        if (null == projectFile) {
            return Collections.emptyList();
        }

        applyToCollection(projectFile);
        return Collections.emptyList();
    }


    private void applyToCollection(ProjectConfigFile projectFile)
    {
        MAPCOLLECTION_Config[] mapcollections = projectFile.getParameters(MAPCOLLECTION_Config.class);

        if (mapcollections == null || mapcollections.length == 0) {
            return;
        }

        // Only the first MAPCOLLECTION element is looked at.
        MAPCOLLECTION_Config mapCollection = mapcollections[0];
        Service refMapService = (Service) mapCollection.getRef_Mapservice();

        // If the reference service is still enabled, the collection is left as it is.
        if (!services.contains(refMapService)) {
            return;
        }
        /*
         * If the reference service has been disabled, new one has to be choosen. If there ia none, maybe it's the right moment to disable the
         * map collection.
         */
        Service newRefMapService = findAuthorizedService(mapCollection);

        if (newRefMapService != null) {
            // Update the mapcollection reference configuration parameter
            mapCollection.setRef_Mapservice(newRefMapService);
        } else {
            // Disable the MAPCOLLECTION parameter
            disableCollection(mapCollection);
        }

    }


    private Service findAuthorizedService(MAPCOLLECTION_Config mapCollection)
    {
        // The first element in collection order that is not disabled becomes the new reference.
        List<Service> services2 = mapCollection.getElements();
        for (Service checkMe : services2) {
            if (!services.contains(checkMe)) {
                return checkMe;
            }
        }
        return null;
    }


    private static void disableCollection(MAPCOLLECTION_Config mapCollection)
    {
        // The collection is only marked here; the actual removal happens later in
        // removeDisabledParameters.
        mapCollection.disable(String.format("All map services of the MAPCOLLECTION '%s' parameter are disabled. Will be disabled too!", mapCollection), null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
    }

}
