package com.tormerel.core.authorization.service2;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.authorization.toolaccess.ParameterSource;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

/**
 * Filters services based on a {@code UserToken}.
 */
class ServiceRightsFilter implements ParameterSource
{

    private IUserToken userToken;


    /**
     * Sets the token.
     * 
     * @param userToken
     *            the token
     * @return self
     */
    public ServiceRightsFilter setUserToken(IUserToken userToken)
    {
        this.userToken = userToken;
        return this;
    }


    @Override
    public List<Service> getParameters(ProjectConfigFile projectFile)
    {
        // Without a token or project file nothing is disabled and an empty list is returned.
        if (isIncomplete(userToken, projectFile)) {
            return Collections.emptyList();
        }

        // If reading the allowlist from the user management fails, it becomes empty and disables
        // every collection service. If reading the denylist fails, it becomes null and every
        // standalone service is disabled. An empty denylist disables no standalone service.
        List<String> allowList = getAllowedServiceNames(userToken);
        List<String> denyList = getDeniedServiceNames(userToken);

        // The two lists apply to separate groups: collection services are checked only against the
        // allowlist and standalone services only against the denylist, so a name on both lists
        // counts only for its own group.
        List<Service> disabledServies = collectServices(allowList, denyList, projectFile);

        // The services are disabled in place here, and the same list is returned so callers can
        // disable whatever still refers to them.
        disableAll(disabledServies);
        return disabledServies;
    }


    /**
     * The method collects the names of the allowed map services of type of {@link IGeoService}. The list returned uniquely contains the name of the service.
     * 
     * @param token
     *            the {@link IUserToken} containing the geo services allowed
     * @return the list of allowed map service names or an emtpy list
     */
    private static List<String> getAllowedServiceNames(IUserToken token)
    {
        try {
            return token.getServices().stream().map(IGeoService::getName).distinct().collect(Collectors.toList());
        } catch (UserMgmtException e) {
            if (Logs.USER.isEnabledFor(Level.ERROR)) {
                Logs.USER.error(String.format("Getting list of allowed map services from UM failed: %s", e));
            }
            return Collections.emptyList();
        }
    }


    /**
     * The method collects the names of the denied map services of type of {@link IGeoService}. The list returned uniquely contains the name of the service.
     * 
     * @param token
     *            the {@link IUserToken} containing the geo services denied
     * @return the list of denied map service names, or null if it cannot be read
     */
    private static List<String> getDeniedServiceNames(IUserToken token)
    {
        try {
            return token.getDeniedServices().stream().map(IGeoService::getName).distinct().collect(Collectors.toList());
        } catch (UserMgmtException e) {
            if (Logs.USER.isEnabledFor(Level.ERROR)) {
                Logs.USER.error(String.format("Getting list of denied map services from UM failed: %s", e));
            }
            return null;
        }
    }


    /**
     * The method collects all {@link Service} from the given {@link ProjectConfigFile} which shall be disabled.
     * <ol>
     * <li>A {@link Service} of a map collection is disabled unless its name is in the allowlist</li>
     * <li>Any other {@link Service} is disabled if its name is in the denylist or the denylist is null</li>
     * </ol>
     * 
     * @param allowlist
     *            the services which shall be enabled
     * @param denylist
     *            the services which shall be disabled
     * @param projectFile
     *            the {@link ProjectConfigFile} the {@link Service} elements shall be processed from
     * @return the list of {@link Service} elements which shall be disabled
     */
    private static List<Service> collectServices(List<String> allowlist, List<String> denylist, ProjectConfigFile projectFile)
    {
        List<Service> disable = new ArrayList<>();
        // Each service is either a collection service or a standalone service, never both, so no
        // service is added twice.
        addUnlistedServices(allowlist, projectFile, disable);
        addListedServices(denylist, projectFile, disable);
        return disable;
    }


    private static void addUnlistedServices(List<String> allowlist, ProjectConfigFile projectFile, List<Service> disable)
    {
        List<Service> collectionServices = ServiceFilters.getCollectionServices(projectFile);
        collectionServices.stream().filter(s -> !allowlist.contains(getServiceName(s))).forEach(disable::add);
    }


    private static void addListedServices(List<String> denylist, ProjectConfigFile projectFile, List<Service> disable)
    {
        List<Service> standaloneServices = ServiceFilters.getStandaloneServices(projectFile);
        standaloneServices.stream().filter(s -> denylist == null || denylist.contains(getServiceName(s))).forEach(disable::add);
    }


    /**
     * The name must match the form the user management uses, so feature services use their service
     * info, some REST services (the GP and spatial analysis servers among them) use the normalized
     * server, the geolocator uses its service, the net trace uses its raw server, and map services
     * their key, the one the session's service filter matches (see AllowedServiceFilter).
     */
    private static String getServiceName(Service s)
    {
        if (s instanceof AGS_FEATURE_SERVICE_Config) {
            return FeatureServiceInfo.create(s).getName();
        } else if (s instanceof AGS_REST_GEOMETRYSERVICE_Config) {
            return ((AGS_REST_GEOMETRYSERVICE_Config) s).getServer_Normalized();
        } else if (s instanceof GEOLOCATOR_SERVICE_Config) {
            return ((GEOLOCATOR_SERVICE_Config) s).getService();
        } else if (s instanceof AGS_REST_NETWORKSERVICE_Config) {
            return ((AGS_REST_NETWORKSERVICE_Config) s).getServer_Normalized();
        } else if (s instanceof AGS_REST_GPSERVICE_Config || s instanceof AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config) {
            return ((Ags_Rest_Service_Basetype) s).getServer_Normalized();
        } else if (s instanceof REST_GEONIS_NETTRACE_SERVICE_Config) {
            return ((REST_GEONIS_NETTRACE_SERVICE_Config) s).getServer();
        } else {
            // Map services fall back to the config identifier when no map service can be resolved.
            return MapServiceResolver.getMapService(s) == null ? s.getIdentifier() : MapServiceResolver.getMapService(s).getDescriptorKey();
        }

    }


    private static void disableAll(List<Service> disabledServies)
    {
        for (Service disabledService : disabledServies) {
            disableService(disabledService);
        }
    }


    private static void disableService(Service service)
    {
        service.disable("No user rights on the service", null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
    }

}
