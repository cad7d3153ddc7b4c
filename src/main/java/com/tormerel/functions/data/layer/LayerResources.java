package com.tormerel.functions.data.layer;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId;
import com.tormerel.functions.impl.export.field.ServiceTypeNamer;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.Optional;

import org.apache.log4j.Level;

/**
 * Helper class for resolving layer resources from layer references.
 * e.g. a layer identifier to an actual layer.
 *
 */
public final class LayerResources {

	/**
	 * Private constructor, to prevent instances of this class.
	 */
	private LayerResources() {
	}

	/**
	 * Finds a feature {@link SpatialLayer} implementation based on the resource found using the provided
	 * {@link LayerMapping} referrer. If for some reason a layer could not be found, this may return null.
	 *
	 * @param referrer the referrer
	 * @return the spatial layer, or null if none is available via the provided referrer.
	 */
	public static SpatialLayer<?> getFeatureLayer(LayerMapping referrer) {
		MapLayer<?> referredLayer = findResourceLayer(referrer);
		// Any result that is not a SpatialLayer, including null, logs a warning and returns null.
		return referredLayer instanceof SpatialLayer ? (SpatialLayer<?>) referredLayer : featureLayerFallback(referrer, referredLayer);
	}

	/**
	 * If there was not a spatial layer found, handle the fallback operations. If warning logging is enabled, it will log 
	 * details.
	 *
	 * @param referrer referencing layer
	 * @param referredLayer the layer we fell back on, if there was any.
	 * @return always null
	 */
	private static SpatialLayer<?> featureLayerFallback(LayerMapping referrer, MapLayer<?> referredLayer) {
		// Used only in the log message, so a null referrer still produces a readable message.
		String layerId = "null";
		if (referrer != null) {
			layerId = referrer.getLayerIdentifier();
		}
		logFeatureLayerFailure(referrer, referredLayer, layerId);
		return null;
	}

	/**
	 * Log retrieval failure warnings, if any.
	 *
	 * @param referrer referencing layer
	 * @param referredLayer the referred layer
	 * @param layerId the id of the layer
	 */
	private static void logFeatureLayerFailure(LayerMapping referrer, MapLayer<?> referredLayer, String layerId) {
		// Checked first so the project and map service lookups run only when a warning would
		// actually be logged.
		if (!Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			return;
		}

		String groupProjectName = "NA";
		String mapServiceName = "NA";
		// The lookups happen while another failure is being reported, so their own errors are
		// swallowed and the fields stay "NA".
		try {
			if (SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT)) {
				groupProjectName = GroupProjectSession.requireGroupProject().getProject().getTitle();
			}
			mapServiceName = String.valueOf(MapServiceResolver.getMapService(referrer));			
		} catch (Exception e) {
			if (Logs.CONFIG.isDebugEnabled()) {
				ThrowableUtil.logDebug(Logs.CONFIG,
						"failed to get project name and/or map server information while generating information for another error",
						e);
			}
		}

		// construct warning message based on whether if there was
		// no layer found or if a different layer type is found
		String message;
		if (referredLayer == null) {
			message = String.format(
					"Failed to get feature layer (layer identifier: %s, project: %s, map service: %s)"
							+ " because no appropriate layer could be found. "
							+ "The configured layer identifier may be invalid or the layer may have been disabled or disallowed during publishing or during project initialization.",
					layerId, groupProjectName, mapServiceName);
		} else {
			message = String.format("Failed to get feature layer (layer identifier: %s, project: %s, map service: %s). "
					+ "A layer was found for the given identifier but that layer does not refer to a layer of type '%s', instead refers to unexpected type '%s'",
					layerId, groupProjectName, mapServiceName, Layer_Type_List.FEATURE, referredLayer.getType());
		}
		ThrowableUtil.logWarn(Logs.GEOSERVER, message, null);
	}

	/**
	 * Finds a {@link MapLayer} implementation based on the resource lookup.
	 * This uses the layer identifier in the config to lookup the referred layer.
	 *
	 * @param referrer the referred layer
	 * @return the map layer, if found, or null if none found or if parameters are not provided.
	 */
	public static MapLayer<?> findResourceLayer(LayerMapping referrer) {
		// Disabled mappings resolve to null just like a missing referrer, so callers cannot tell
		// the two apart.
		if (referrer == null || referrer.isDisabled()) {
			if (Logs.GEOSERVER.isDebugEnabled()) {
				Logs.GEOSERVER.debug("LayerIdReferrer can't return resource layer, the referrer is either null or disabled, referrer: " + referrer);
			}
			return null;
		}

		MapService<?> mapService = MapServiceResolver.getMapService(referrer);
		// The cast throws ClassCastException if the loaded service does not implement
		// LayerLookupService.
		LayerLookupService<?> mapServiceImpl = (LayerLookupService<?>) GeoServerFacade.INSTANCE.loadRaw(mapService);
		return mapServiceImpl.getLayerByDefinition(referrer);
	}

	/**
	 * Finds the layer resource serving the given user layer: the loaded map service of its map
	 * service descriptor, which the callers query (features, geometries) and add layers to.
	 *
	 * @param userLayer the user layer
	 * @return the loaded map service of the layer; throws if it does not support feature operations
	 */
	public static SpatialQueryService<?> findResourceLayer(UserLayer<?, ?> userLayer) {
		return requireFeatureService(userLayer.getMapService());
	}

	/**
	 * Find the referenced feature layer for the specified look-up parameters.
	 *
	 * @param mapService the desired MapService
	 * @param layerId the layer id
	 * @return the feature layer, or null if it is not found
	 */
	public static AuthorizableUserLayer findFeatureLayer(MapService<?> mapService, LayerId layerId) {
		AuthorizableUserLayer result = null;
		// get the referenced map layer based on the layer id
		MapLayer<?> resourceGuide = findResourceLayerById(mapService, layerId);
		// find the associated query guide for the resource guide
		if (resourceGuide != null) {
			// Returns null both when the resource layer is missing and when no query container
			// belongs to it.
			Optional<?> feature = QueryContainerResolver.findByResource(resourceGuide);
			if (feature.isPresent()) {
				result = (AuthorizableUserLayer) feature.get();
			}
		}
		return result;
	}

	/**
	 * Finds the layer resource represented by the provided layer identifier, and MapService descriptor.
	 *
	 * @param mapService the map service
	 * @param layerId the layer id
	 * @return the map layer resource if found, else null
	 */
	public static MapLayer<?> findResourceLayerById(MapService<?> mapService, LayerId layerId) {
		// Throws rather than returning null when the service does not support spatial queries.
		MapServiceLayer<?> mapServiceImpl = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(mapService);
		if (mapServiceImpl instanceof SpatialQueryService) {
			return ((SpatialQueryService<?>) mapServiceImpl).getLayerById(layerId.toString());
		} else {
			throw ThrowableUtil.wrap("the mapService does not implement IMapServiceFeature", null);
		}
	}

	/**
	 * Get the map service of a UserLayer.
	 *
	 * @param userLayer user layer
	 * @return map service descriptor definition
	 */
	public static MapService<?> getLayerReference(UserLayer<?, ?> userLayer) {
		return userLayer.getMapService();
	}

	/**
	 * Get the feature service for the given user layer.
	 *
	 * @param userLayer the user layer
	 * @return the feature service; throws if the map service does not support feature operations.
	 */
	public static SpatialQueryService<?> getFeatureService(UserLayer<?, ?> userLayer) {
		MapService<?> referredMapService = userLayer.getMapService();
		return requireFeatureService(referredMapService);
	}

	/**
	 * The layer the mapping refers to, of any type, as {@link #findResourceLayer(LayerMapping)} (used for
	 * the terrain layers, raster layers).
	 *
	 * @param referrer the referrer
	 * @return the layer, or null if none is available via the provided referrer.
	 */
	public static MapLayer<?> getFeatureService(LayerMapping referrer) {
		return findResourceLayer(referrer);
	}

	/**
	 * Get the query service for the given user layer.
	 *
	 * @param userLayer the user layer
	 * @return the query service; throws if the map service does not support query operations.
	 */
	public static LayerQueryable<?> getQueryService(UserLayer<?, ?> userLayer) {
		MapService<?> referredMapService = userLayer.getMapService();
		MapServiceLayer<?> mapService = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(referredMapService);
		if (mapService instanceof LayerQueryable) {
			return (LayerQueryable<?>) mapService;
		} else {
			throw ThrowableUtil
					.wrap("the map service containing the layer (" + mapService + ") does not support query operations", null);
		}
	}

	/**
	 * Loads the broker for the provided MapService descriptor and ensures that it is suitable
	 * for feature binding and querying.
	 *
	 * @param mapService the MapService descriptor
	 * @return always returns a map service impl suitable for feature querying
	 */
	public static SpatialQueryService<?> requireFeatureService(MapService<?> mapService) {
		MapServiceLayer<?> mapServiceImpl = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(mapService);
		if (mapServiceImpl instanceof SpatialQueryService) {
			return (SpatialQueryService<?>) mapServiceImpl;
		} else {
			throw ThrowableUtil
					.wrap("the map service containing the layer (" + mapServiceImpl + ") does not support feature operations", null);
		}
	}

	/**
	 * For the given mapService, determine the appropriate name to use.
	 * Falls back to the identifier if no label is available.
	 *
	 * @param mapService map service descriptor
	 * @return display name
	 */
	public static String getLayerDisplayName(MapService<?> mapService) {
		// The default label is used when present; otherwise the identifier is returned.
		String labels = ResourceLookup.getDefaultValue(mapService.getLabels());
		if (labels == null) {
			return mapService.getIdentifier();
		} else {
			return labels;
		}
	}

	/**
	 * The layer the mapping refers to, as {@link #findResourceLayer(LayerMapping)}; the layer loader
	 * indexes the layer configs by it.
	 *
	 * @param referrer the referrer
	 * @return the map layer, or null if none found
	 */
	public static MapLayer<?> getLayerDisplayName(LayerMapping referrer) {
		return findResourceLayer(referrer);
	}

	/**
	 * Return the description for a {@link MapService}.
	 *
	 * @param mapService the map service
	 * @return the map service description
	 */
	public static String getMapServiceDescription(MapService<?> mapService) {
		// Null yields an empty description instead of an exception.
		if (mapService == null) {
			return "";
		}
		
		String description = new ServiceTypeNamer().forService(GeoServerFacade.INSTANCE.loadRaw(mapService)).getTypeName();

		return description;
	}

	/**
	 * The executor of queries on the query service of the given user layer's map service.
	 *
	 * @param userLayer the user layer
	 * @return the executor; throws if the map service does not support query operations, see
	 *         {@link #getQueryService(UserLayer)}
	 */
	public static LayerQueryExecutor forLayer(UserLayer<?, ?> userLayer) {
		return new LayerQueryExecutor(getQueryService(userLayer));
	}
}
