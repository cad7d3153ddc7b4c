/*
 * Splits the project's Service parameters into two disjoint lists. The first holds services whose
 * parent is a map collection and whose type is supported; the second holds everything else. Both
 * lists are filtered with one predicate, the second by its negation, so each service lands in
 * exactly one list. The rights filter checks the first list against an allowlist and the second
 * against a denylist.
 */
package com.tormerel.core.authorization.service2;

import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_DYNAMIC_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_PRINT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.Service;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ServiceFilters
{

    static List<Service> getCollectionServices(ProjectConfigFile projectFile)
    {
        Service[] services = projectFile.getParameters(Service.class);
        // The list keeps the order of the array the project file returns.
        return Arrays.stream(services).filter(collectionServicePredicate()).collect(Collectors.toList());
    }


    static List<Service> getStandaloneServices(ProjectConfigFile projectFile)
    {
        Service[] services = projectFile.getParameters(Service.class);
        // Because of the negation, a collection member of an unsupported type counts as
        // standalone. Such a service is only disabled when its name is denied.
        return Arrays.stream(services).filter(collectionServicePredicate().negate()).collect(Collectors.toList());
    }


    private static Predicate<Service> collectionServicePredicate()
    {
        return s -> isInCollection(s) && isSupportedServiceType(s);
    }


    private static boolean isInCollection(Service s)
    {
        // True when the parent's class is MAPCOLLECTION_Config or one of its supertypes. A parent
        // whose class is a subclass of MAPCOLLECTION_Config does not match.
        return s.getParent() != null && s.getParent().getClass().isAssignableFrom(MAPCOLLECTION_Config.class);
    }


    private static boolean isSupportedServiceType(Service s)
    {
        // instanceof also accepts subclasses of each listed type. A collection member of any type
        // not listed here goes to the standalone list.
        return s instanceof AGS_ONPREMISE_PRINT_SERVICE_Config
               || s instanceof AGS_ONPREMISE_DYNAMIC_SERVICE_Config
               || s instanceof AGS_HOSTED_SERVICE_Config
               || s instanceof AGS_ONPREMISE_SERVICE_Config
               || s instanceof AGS_REST_NETWORKSERVICE_Config
               || s instanceof GEOLOCATOR_SERVICE_Config
               || s instanceof AGS_FEATURE_SERVICE_Config
               || s instanceof AGS_ONPREMISE_IMAGE_SERVICE_Config
               || s instanceof Ogc_Service
               || s instanceof OSM_MAPSERVICE_Config
               || s instanceof BING_MAPSERVICE_Config;
    }
}
