/*
 * Cascades the disabling of services to the configuration parameters that point at them. For each
 * given service it disables the MAPSERVICE_REFERENCE referers. It also disables the
 * LAYERID_MAPPING referers, and for each of those every parameter that refers to the mapping. The
 * cascade therefore stops two levels below the service. Parameters are only marked disabled here;
 * removing them is left to a later call on the project file.
 */
package com.tormerel.core.authorization.service2;

import com.tormerel.core.authorization.toolaccess.ParameterSource;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.LOG_ERROR_CODE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Disables the parameters referring to services disabled by the {@link ServiceRightsFilter}.
 */
public class ReferenceDisabler implements ParameterSource
{

    private final List<Service> services;


    ReferenceDisabler(List<Service> services)
    {
        // Copied, so later changes to the caller's list do not alter which services get processed.
        this.services = new ArrayList<>(services);
    }


    @Override
    public List<Service> getParameters(ProjectConfigFile projectFile)
    {
        if (null == projectFile) {
            return Collections.emptyList();
        }

        // The project file is only checked for null. The referers are reached through the services
        // themselves, not looked up in the file.
        disableServices(services);

        // All work is a side effect on the parameters; the empty list only satisfies
        // ParameterSource.
        return Collections.emptyList();
    }


    private static void disableServices(List<Service> services)
    {
        for (Service service : services) {
            disableServiceAndLayers(service);
        }
    }


    private static void disableServiceAndLayers(Service service)
    {
        disableMapReferences(service);
        disableLayerMappings(service);
    }


    private static void disableMapReferences(Service service)
    {
        List<MAPSERVICE_REFERENCE_Config> mapservice_refs = service.getReferers(MAPSERVICE_REFERENCE_Config.class);
        for (MAPSERVICE_REFERENCE_Config mapservice_ref : mapservice_refs) {
            disableParameter(mapservice_ref);
        }
    }


    private static void disableLayerMappings(Service service)
    {
        List<LAYERID_MAPPING_Config> layerid_mappings = service.getReferers(LAYERID_MAPPING_Config.class);
        for (LAYERID_MAPPING_Config layerid_mapping : layerid_mappings) {
            disableParameter(layerid_mapping);
            // Parameters referring to the mapping are disabled as well. Referers of those referers
            // are not followed.
            disableReferers(layerid_mapping);
        }
    }


    private static void disableReferers(ConfigParameter refParameter)
    {
        for (ConfigParameter parameter : refParameter.getReferers()) {
            disableParameter(parameter);
        }
    }


    private static void disableParameter(ConfigParameter parameter)
    {
        // The message names the disabled parameter by its identifier, with the same error code the
        // other disablers in this package use.
        parameter.disable(String.format("Configuration parameter '%s' refers to a disabled parameter. Will be disabled too!", parameter.getIdentifier()), null, LOG_ERROR_CODE.UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY);
    }

}
