package com.tormerel.functions.geoserver;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionException;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingLookup;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceType;

/**
 * resolves the map service of the various kinds of service declarations
 */
public final class MapServiceResolver {

    /**
     * hidden constructor
     */
    private MapServiceResolver() {

    }

    /**
     * @param serviceConfig may be null
     */
    public static MapService<? extends ServiceMarker> getMapService(final Service serviceConfig) {
        try {
            // A missing service type gives null instead of an exception.
            return (MapService<? extends ServiceMarker>) ServiceType.create(serviceConfig).orElseGet(() -> null);
        } catch (final AgsRestException e) {
            // failures relevant for a restart go to the error handling, all others disable the service
            if (RestartChecks.shouldStop(e)) {
                // Stop-relevant errors go to the global handler and the service stays enabled. In
                // both branches the original exception is still rethrown.
                ErrorUtil.handleThrowable((Throwable) e);
            } else {
                disableService(serviceConfig, e);
            }

            throw e;
        } catch (final UncheckedException e) {
            // UncheckedException keeps its own type. The disable exception is created but not
            // thrown.
            if (shouldDisableService(serviceConfig, e)) {
                disableService(serviceConfig, e);
            }

            throw e;
        } catch (final RuntimeException e) {

            if (shouldDisableService(serviceConfig, e)) {
                // For other runtime exceptions the ConfigParameterException returned by disable
                // replaces the original one.
                throw disableService(serviceConfig, e);
            }

            throw e;
        }
    }

    /**
     * session related failures never disable a service
     */
    private static boolean shouldDisableService(Service serviceConfig, RuntimeException e) {
        // The null check also protects disableService, which dereferences the config. The message
        // text check catches invalidated sessions that have no dedicated exception type.
        return serviceConfig != null && !(e instanceof SubsessionException) && !(e instanceof WebsessionException) && !e.toString().contains("Session already invalidated");
    }

    private static ConfigParameterException disableService(final Service serviceConfig, final RuntimeException e) {
        return serviceConfig.disable(buildErrorLog(serviceConfig).toString(), e, LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION);
    }

    /**
     * builds the log entry describing an invalid service configuration
     */
    private static LogBuffer buildErrorLog(Service serviceConfig) {
        final LogBuffer logBuffer = new LogBuffer("Invalid service configuration");

        logBuffer.append("server", serviceConfig.getAttributeString("server"));
        logBuffer.append("service", serviceConfig.getAttributeString("service"));
        return logBuffer;
    }

    /**
     * @param mapCollectionConfig
     * @return null, if none could be assigned to the context.
     */
    public static MapService<? extends ServiceMarker> getMapService(final MAPCOLLECTION_Config mapCollectionConfig) {
        return getMapService((Service) mapCollectionConfig.getRef_Mapservice());
    }

    /**
     * @param serviceRef
     * @return null, if none could be assigned to the context
     */
    public static MapService<? extends ServiceMarker> getMapService(final Mapservice_Reference_Base serviceRef) {
        return getMapService((Service) serviceRef.getRef_Mapservice());
    }


    /**
     * @param layerMappingConfig
     * @return null, if none could be assigned to the context
     */
    public static MapService<? extends ServiceMarker> getMapService(final LayerMapping layerMappingConfig) {
        // Validation runs before the lookup, so a bad mapping fails here rather than during
        // service creation.
        layerMappingConfig.validate();

        return getMapService(layerMappingConfig.getService());
    }

    /**
     * The map service of the related table of a relate, as {@link #getMapService(MapLayer)}.
     */
    public static MapService<? extends ServiceMarker> getRelate(final MapLayer<? extends ServiceMarker> relatedTable) {
        return getMapService(relatedTable);
    }

    /**
     * fetch the parent map service of an existing map layer
     *
     * @return service or null, if no layer mapping exists for the layer
     */
    public static MapService<? extends ServiceMarker> getMapService(final MapLayer<? extends ServiceMarker> layer) {

        // Dynamic layers carry their service directly and need no mapping lookup.
        if (layer instanceof DynamicLayer) {
            return ((DynamicLayer<?>) layer).getMapServiceConfig();

        } else {
            LayerMapping layerMappingConfig = LayerMappingLookup.findMappingForLayer(layer);

            if (layerMappingConfig != null) {
                return getMapService(layerMappingConfig);
            } else {
                return null;
            }
        }
    }
}
