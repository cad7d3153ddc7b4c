/*
 * Classifies a project's service configuration into a GIS service type and creates the MapService
 * handler for it by reflection. resolveFromService walks the constants in declaration order and
 * returns the first whose matchesService accepts the config, so declaration order decides when two
 * rules overlap. create then takes the first handler class of that type, finds its constructor for
 * the base config class, and invokes it with the config. resolveFromInstance goes the other way,
 * from a handler instance back to the first type that lists its exact class. Types declared with
 * null handler lists are recognised but produce no handler.
 */
package com.tormerel.functions.geoserver.feature;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_DYNAMIC_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EDIT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EPAPER_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EXTRACT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_MAPEXPORT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_PRINT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GPPRINTINGTOOLS_Config;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_MAPEXPORT_GPSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.AGS_VECTOR_TILE_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.config.project.WFS_SERVICE_LIST_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;
import com.tormerel.functions.geoserver.bing.BingMapService2;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.wms.OgcMapServiceSource;
import com.tormerel.functions.geoserver.wms.WmsServiceDescSource;
import com.tormerel.functions.geoserver.wmts.WmtsService;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.reflect.ConstructorUtils;

@SuppressWarnings({"ClassHasNoToStringMethod", "squid:S1452"})
public enum ServiceType {

    // Constants with null base and handler classes still resolve from a config, but create returns
    // an empty Optional for them and resolveFromInstance never returns them.
    REST_GEONIS_NETTRACE_SERVICE(
            REST_GEONIS_NETTRACE_SERVICE_Config.class,
            null,
            null,
            "REST_GEONIS_NETTRACE_SERVICE"),
    OGC_MAPSERVICE_WMS(
            OGC_MAPSERVICE_Config.class,
            OGC_MAPSERVICE_Config.class,
            Arrays.asList(OgcMapServiceSource.class, WmsServiceDescSource.class),
            "OGC_MAPSERVICE_WMS") {
        // Requires the exact OGC_MAPSERVICE_Config class and no WFS service list among the
        // config's ancestors; configs nested under such a list are left to later constants.
        @Override
        protected boolean matchesService(Service service) {
            return super.matchesService(service) && service.getAncestor(WFS_SERVICE_LIST_Config.class) == null;
        }
    },
    OGC_MAPSERVICE_WFS(
            WFS_SERVICE_Config.class,
            null,
            null,
            "OGC_MAPSERVICE_WFS") {
        // Unlike the default exact match, any subclass of WFS_SERVICE_Config qualifies here, but
        // only when a WFS service list is an ancestor of the config.
        @Override
        protected boolean matchesService(Service service) {
            return serviceConfigClass.isAssignableFrom(service.getClass())
                    && service.getAncestor(WFS_SERVICE_LIST_Config.class) != null;
        }
    },
    OGC_MAPSERVICE_WMTS(
            OGC_MAPSERVICE_WMTS_Config.class,
            OGC_MAPSERVICE_WMTS_Config.class,
            Arrays.asList(WmtsService.class),
            "OGC_MAPSERVICE_WMTS"),
    GEOLOCATOR_SERVICE(
            GEOLOCATOR_SERVICE_Config.class,
            null,
            null,
            "GEOLOCATOR_SERVICE"),
    OSM_MAPSERVICE(
            OSM_MAPSERVICE_Config.class,
            OSM_MAPSERVICE_Config.class,
            Arrays.asList(OsmMapService.class),
            "OSM_MAPSERVICE"),
    AGS_ONPREMISE_EDIT_SERVICE(
            AGS_ONPREMISE_EDIT_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_EDIT_SERVICE"),
    AGS_REST_GPSERVICE(
            AGS_REST_GPSERVICE_Config.class,
            null,
            null,
            "AGS_REST_GPSERVICE"),
    AGS_REST_MAPEXPORT_GPSERVICE(
            AGS_REST_MAPEXPORT_GPSERVICE_Config.class,
            null,
            null,
            "AGS_REST_MAPEXPORT_GPSERVICE"),
    AGS_REST_GPPRINTINGTOOLS(
            AGS_REST_GPPRINTINGTOOLS_Config.class,
            null,
            null,
            "AGS_REST_GPPRINTINGTOOLS"),
    AGS_ONPREMISE_EXTRACT_SERVICE(
            AGS_ONPREMISE_EXTRACT_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_EXTRACT_SERVICE"),
    AGS_ONPREMISE_MAPEXPORT_SERVICE(
            AGS_ONPREMISE_MAPEXPORT_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_MAPEXPORT_SERVICE"),
    AGS_ONPREMISE_EPAPER_SERVICE(
            AGS_ONPREMISE_EPAPER_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_EPAPER_SERVICE"),
    AGS_ONPREMISE_PRINT_SERVICE(
            AGS_ONPREMISE_PRINT_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_PRINT_SERVICE"),
    AGS_REST_GEOMETRYSERVICE(
            AGS_REST_GEOMETRYSERVICE_Config.class,
            null,
            null,
            "AGS_REST_GEOMETRYSERVICE"),
    AGS_FEATURE_SERVICE(
            AGS_FEATURE_SERVICE_Config.class,
            AGS_FEATURE_SERVICE_Config.class,
            Arrays.asList(AgsFeatureService.class),
            "AGS_FEATURE_SERVICE"                                                                              ) {
        // Matches the feature service config or any subclass, or a hosted service config whose
        // server string ends with the feature server value. Because this constant is declared
        // before AGS_HOSTED_SERVICE, such hosted configs resolve here; moving AGS_HOSTED_SERVICE
        // earlier would change that.
        @Override
        protected boolean matchesService(Service service) {
            return serviceConfigClass.isAssignableFrom(service.getClass())
                    || service instanceof AGS_HOSTED_SERVICE_Config
                    && ((AGS_HOSTED_SERVICE_Config)service).getServer().endsWith(Enum_Server.FEATURE_SERVER.value());
        }
    },
    AGS_VECTOR_TILE_SERVICE(
            AGS_VECTOR_TILE_SERVICE_Config.class,
            AGS_VECTOR_TILE_SERVICE_Config.class,
            Arrays.asList(VectorTileServiceConfig.class),
            "AGS_VECTOR_TILE_SERVICE") {
        // Same rule as AGS_FEATURE_SERVICE with the vector tile server suffix, and likewise
        // checked before AGS_HOSTED_SERVICE, so hosted vector tile configs resolve here.
        @Override
        protected boolean matchesService(Service service) {
            return serviceConfigClass.isAssignableFrom(service.getClass())
                    || service instanceof AGS_HOSTED_SERVICE_Config
                    && ((AGS_HOSTED_SERVICE_Config)service).getServer().endsWith(Enum_Server.VECTOR_TILE_SERVER.value());
        }
    },
    AGS_ONPREMISE_IMAGE_SERVICE(
            AGS_ONPREMISE_IMAGE_SERVICE_Config.class,
            AGS_ONPREMISE_IMAGE_SERVICE_Config.class,
            Arrays.asList(ConfigImageService.class, UserImageService.class),
            "AGS_ONPREMISE_IMAGE_SERVICE"),
    AGS_ONPREMISE_SERVICE(
            AGS_ONPREMISE_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_SERVICE"),
    AGS_REST_NETWORKSERVICE(
            AGS_REST_NETWORKSERVICE_Config.class,
            null,
            null,
            "AGS_REST_NETWORKSERVICE"),
    AGS_ONPREMISE_DYNAMIC_SERVICE(
            AGS_ONPREMISE_DYNAMIC_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_ONPREMISE_DYNAMIC_SERVICE"),
    BING_MAPSERVICE(
            BING_MAPSERVICE_Config.class,
            BING_MAPSERVICE_Config.class,
            Arrays.asList(BingMapService2.class),
            "BING_MAPSERVICE"),
    AGS_HOSTED_SERVICE(
            AGS_HOSTED_SERVICE_Config.class,
            Ags_Rest_Service_Basetype.class,
            Arrays.asList(ConfigRestService.class, UserRestService.class),
            "AGS_HOSTED_SERVICE");

    // Config class required by the default exact match; overriding constants use it with
    // isAssignableFrom to admit subclasses too.
    protected final Class<? extends Service> serviceConfigClass;
    // Parameter type used to look up the handler constructor. Several on-premise types and the
    // hosted type share Ags_Rest_Service_Basetype here, so the same ConfigRestService constructor
    // lookup serves all of them.
    protected final Class<? extends Service> baseConfigClass;
    // Candidate handler classes: create uses only the first, while acceptsInstance checks every
    // entry, so an instance of a later class such as UserRestService still maps back to a type.
    @SuppressWarnings("rawtypes")
    protected final List<Class<? extends MapService>> handlerClasses;
    private final String typeName;

    <C extends Service, S extends C> ServiceType(Class<S> serviceConfigClass,
                                                 Class<C> baseConfigClass,
                                                 @SuppressWarnings("rawtypes") List<Class<? extends MapService>> handlerClasses,
                                                 String typeName) {
        // The bounds S extends C ensure at compile time that the service config class is a subtype
        // of the base class used for the constructor lookup.
        this.baseConfigClass = baseConfigClass;
        this.serviceConfigClass = serviceConfigClass;
        this.handlerClasses = handlerClasses;
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    @SuppressWarnings("rawtypes")
    protected Optional<Constructor<? extends MapService>> findConstructor() {
        // A null or empty handler list yields no constructor, which is how the handler-less types
        // make create return empty.
        if (CollectionUtils.isEmpty(handlerClasses)) {
            return Optional.empty();
        }
        // Null from ConstructorUtils, meaning the first handler class has no accessible
        // constructor compatible with baseConfigClass, becomes an empty Optional.
        return Optional.ofNullable(ConstructorUtils.getMatchingAccessibleConstructor(handlerClasses.get(0),
                baseConfigClass));
    }

    // Default rule: the config's runtime class must equal serviceConfigClass, so subclasses match
    // only constants that override this method.
    protected boolean matchesService(Service service) {
        return this.serviceConfigClass == service.getClass();
    }

    // Exact class membership, so subclasses of a handler class are not recognised; a null list
    // never matches.
    protected boolean acceptsInstance(ServiceDescriptor<?> service) {
        return handlerClasses != null && handlerClasses.contains(service.getClass());
    }

    public static ServiceType resolveFromService(Service service) {
        // First match wins: for example a hosted config whose server ends with the feature server
        // value meets AGS_FEATURE_SERVICE before AGS_HOSTED_SERVICE and resolves there. An
        // unmatched config throws rather than returning null.
        for (ServiceType type : values()) {
            if (type.matchesService(service)) {
                return type;
            }
        }
        throw ThrowableUtil.create("failed to map a project's service configuration into a known gis service type "
                + "(unknown: " + service.getClass().getSimpleName() + ")");
    }

    public static ServiceType resolveFromInstance(ServiceDescriptor<?> service) {
        // Several types list ConfigRestService and UserRestService, and AGS_ONPREMISE_EDIT_SERVICE
        // is declared first among them, so every instance of those classes resolves to it,
        // whichever config built the instance.
        for (ServiceType type : values()) {
            if (type.acceptsInstance(service)) {
                return type;
            }
        }
        throw ThrowableUtil.create("failed to map a service configuration to a known gis service type "
                + "(unknown: " + service.getClass().getSimpleName() + ")");
    }

    // The method declares no checked exceptions, so reflection failures leave it wrapped by
    // ThrowableUtil as an unchecked throwable.
    @SuppressWarnings("rawtypes")
    protected static <R extends MapService> R instantiate(Constructor<R> constructor,
                                                                                      Service service) {
        try {
            return constructor.newInstance(service);
        } catch (ReflectiveOperationException e) {
            throw ThrowableUtil.wrap(e);
        }
    }

    // Resolving throws for unknown configs; an empty result means the type has no handler or no
    // matching constructor. Example: an OSM_MAPSERVICE_Config resolves to OSM_MAPSERVICE and
    // yields an OsmMapService, if that class has a constructor accepting OSM_MAPSERVICE_Config.
    public static Optional<MapService<?>> create(Service service) {
        return resolveFromService(service)
                .findConstructor()
                .map(constructor -> (MapService<?>) instantiate(constructor, service));
    }

    /**
     * The capability a service of this type offers as a whole: map capabilities for the ArcGIS map
     * services (on premise or hosted), the image capability for image services, the geometry and
     * network analysis capabilities for those services, the print, e-paper and extract capabilities
     * for the services doing them; {@link CapabilityType#UNKNOWN} for every other type.
     */
    public CapabilityType getCapabilityType() {
        // The types not listed here, including the OGC, OSM, Bing, vector tile, geolocator,
        // nettrace and geoprocessing types, take the default branch.
        switch (this) {
            case AGS_ONPREMISE_SERVICE:
            case AGS_ONPREMISE_DYNAMIC_SERVICE:
            case AGS_ONPREMISE_EDIT_SERVICE:
            // The map export service shares the on-premise map capability with the plain, dynamic
            // and edit services.
            case AGS_ONPREMISE_MAPEXPORT_SERVICE:
                return CapabilityType.MAP_ONPREMISE;
            case AGS_HOSTED_SERVICE:
                return CapabilityType.MAP_HOSTED;
            case AGS_ONPREMISE_IMAGE_SERVICE:
                return CapabilityType.IMAGE;
            case AGS_FEATURE_SERVICE:
                return CapabilityType.QUERY;
            case AGS_REST_GEOMETRYSERVICE:
                return CapabilityType.GEOMETRY;
            case AGS_REST_NETWORKSERVICE:
                return CapabilityType.NETWORK_ANALYSIS_ROUTE;
            case AGS_ONPREMISE_PRINT_SERVICE:
                return CapabilityType.SYN_WEBOFFICE_PLOT;
            case AGS_ONPREMISE_EPAPER_SERVICE:
                return CapabilityType.SYN_WEBOFFICE_EPAPER;
            case AGS_ONPREMISE_EXTRACT_SERVICE:
                return CapabilityType.SYN_WEBOFFICE_EXTRACT;
            default:
                return CapabilityType.UNKNOWN;
        }
    }
}
