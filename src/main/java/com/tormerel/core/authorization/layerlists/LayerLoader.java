/*
 * Loads the user layers of one map service for a group project and reports how the load went. The
 * setters fill in the authorizer, project, service, per-service rights and configured layers.
 * load() then checks that the service is reachable and can list its layers, pairs each configured
 * layer with the data layer the authorizer builds for it, and walks the service's layer iterator.
 * Each service layer is either reused from the authorizer's cache for that service or created
 * through the authorizer with its config and rights; a failure is logged and that layer skipped.
 * Loaded layers are then linked to their parents and, at debug level, logged as a table inside the
 * same TimedAction.
 */
package com.tormerel.core.authorization.layerlists;

import static com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult.LoadStatus.LAYERS_NOT_CONFIGURED;
import static com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult.LoadStatus.MAP_SERVICE_NOT_AVAILABLE;
import static com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult.LoadStatus.MAP_SERVICE_NOT_DYNAMIC;
import static com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult.LoadStatus.OK;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * load() needs setAuthorization, setProject and setConfiguredLayers called first; service and
 * userConfigs may stay null, which gives MAP_SERVICE_NOT_AVAILABLE and no user rights
 * respectively.
 */
class LayerLoader<C extends ConfigParameter, L extends UserLayer, T extends ServiceMarker> {

	private ServiceLayerAuthorizer<C, L, T> authorization;
	private GroupProject project;
	private MapService<T> service;
	/**
	 * Rights registries per service; only the entry for the current service is read, in
	 * findUserConfig.
	 */
	private Map<MapService<T>, LayerRightsRegistry> userConfigs;
	private List<? extends C> configuredLayers;

	LayerLoader<C, L, T> setAuthorization(ServiceLayerAuthorizer<C, L, T> authorization) {
		this.authorization = authorization;
		return this;
	}

	LayerLoader<C, L, T> setProject(GroupProject project) {
		this.project = project;
		return this;
	}

	LayerLoader<C, L, T> setService(MapService<T> service) {
		this.service = service;
		return this;
	}

	LayerLoader<C, L, T> setUserConfigs(Map<MapService<T>, LayerRightsRegistry> userConfigs) {
		this.userConfigs = userConfigs;
		return this;
	}

	public LayerLoader<C, L, T> setConfiguredLayers(List<? extends C> configuredLayers) {
		// Copies the list, so later changes to the caller's list do not affect the load; a null
		// list throws here.
		this.configuredLayers = new ArrayList<>(configuredLayers);
		return this;
	}

	/**
	 * Returns MAP_SERVICE_NOT_AVAILABLE when no service is set or its connection is down, and
	 * MAP_SERVICE_NOT_DYNAMIC when the service cannot enumerate layers; otherwise it returns the
	 * result of loadLayers. The TimedAction is closed however the try block ends, and the URL is
	 * masked before it goes into its label.
	 */
	LoadResult<C, L> load() {
		MapServiceLayer<T> mapService = getMapService();
		if (mapService == null) {
			return new LoadResult<>(new ArrayList<>(), MAP_SERVICE_NOT_AVAILABLE);
		}
		try (TimedAction timedAction = new TimedAction(
				"Layers of the service " + PasswordMasker.maskPassword(service.getUrl()) + " in " + project.toString(),
				Logs.USER)) {
			if (mapService instanceof LayerLookupService) {
				return loadLayers((LayerLookupService<T>) mapService, timedAction);
			} else {
				return new LoadResult<>(new ArrayList<>(), MAP_SERVICE_NOT_DYNAMIC);
			}
		}
	}
	
	private MapServiceLayer<T> getMapService() {
		if (service == null) {
			return null;
		}
		// The raw service is looked up again on each call, so availability reflects the current
		// connection status.
		MapServiceLayer<T> mapService = (MapServiceLayer<T>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
		return mapService.getConnectionStatus().isAvailable() ? mapService : null;
	}

	private LoadResult<C, L> loadLayers(LayerLookupService<T> lookupService, TimedAction timedAction) {
		timedAction.addMessage("Getting layer configurations (defined in the map service)...");
		// Keys are the data layers built from each config, so a service layer finds its config
		// below only if it equals one of them. Hashtable rejects null, so a config whose data
		// layer comes back null throws on put and is skipped like any other failure.
		Map<MapLayer<?>, C> configMapping = new Hashtable<>();
		for (C lc : configuredLayers) {
			try {
				configMapping.put(authorization.createDataLayer(lc), lc);
				timedAction.addMessage(lc.toString());
			} catch (Exception e1) {
				// One bad config is logged as a failover and does not stop the remaining configs.
				ThrowableUtil.wrapWithCode("Ignore a configured layer", e1, LOG_ERROR_CODE.FAILOVER).log();
			}
		}
		Iterator<?> it = lookupService.getLayerIterator();
		Map<String, L> layers = new HashMap<>();
		timedAction.addMessage("Getting the layers (defined in the map service)...");
		while (it.hasNext()) {
			MapLayer<T> layer = (MapLayer<T>) it.next();
			// A service layer with no matching config gets null here and is then created without
			// one.
			L loadedLayer = loadLayer(layer, configMapping.get(layer));
			timedAction.addMessage(layer.toString() + (loadedLayer == null ? " - not available" : ""));
			if (loadedLayer != null) {
				// Keyed by identifier; a later layer with the same identifier replaces an earlier
				// one.
				layers.put(layer.getIdentifier(), loadedLayer);
			}
		}
		// Parents are linked only after every layer is in the map, since a child can come before
		// its parent in the iterator; e.g. layer "3" with parent ID "1" gets layer "1" as parent,
		// or null if "1" failed to load.
		for (L layer : layers.values()) {
			layer.setParent(layers.get(layer.getServiceLayer().getParentLayerID()));
		}
		timedAction.addMessage("Got these layer informations (defined in the map service)");
		LayerLogger.logLayers(layers, timedAction);
		// No layer loaded, whether the service had none or every one failed, is reported as
		// LAYERS_NOT_CONFIGURED with an empty list.
		if (layers.isEmpty()) {
			return new LoadResult<>(new ArrayList<>(), LAYERS_NOT_CONFIGURED);
		}
		return new LoadResult<>(new ArrayList<>(layers.values()), OK);
	}

	/**
	 * A layer the authorizer already cached for this service, matched case-insensitively on the
	 * config ID, is reused, so a reload for another action keeps the existing objects; otherwise a
	 * new one is built. Any exception is logged as a warning and yields null, which the caller
	 * shows as not available.
	 */
	private L loadLayer(MapLayer<T> layer, C config) {
		try {
			String layerIDString = layer.getConfigID().getId().toString();
			for (L l : authorization.getLayersOfService(service)) {
				L userLayer = l;
				if (userLayer.getIdentifier().equalsIgnoreCase(layerIDString)) {
					return userLayer;
				}
			}
			return createLayerWithConfig(layer, config, layerIDString);
		} catch (Exception e) {
			ThrowableUtil.logWarn(Logs.CONFIG, String.format("Failed to set the '%s' layer '%s' - service '%s' - project '%s'",
					layer.getType(), layer.getConfigID(), PasswordMasker.maskPassword(service.getUrl()), project.toString()), e);
			return null;
		}
	}

	private L createLayerWithConfig(MapLayer<T> layer, C config, String layerIDString) {
		// Availability is checked again because the connection may have dropped since load()
		// began; a down service yields null.
		MapServiceLayer<T> mapService = (MapServiceLayer<T>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
		if (mapService.getConnectionStatus().isAvailable()) {
			return authorization.loadLayer(layer, service, config,
					findUserConfig(layerIDString).orElseGet(() -> null));
		}
		return null;
	}

	/**
	 * Empty when no registry map was set or the map has no registry for this service.
	 */
	private Optional<LayerRights> findUserConfig(String layerIDString) {
		if (userConfigs != null) {
			LayerRightsRegistry rightsRegistry = userConfigs.get(service);
			if (rightsRegistry != null) {
				return rightsRegistry.getRights(layerIDString);
			}
		}
		return Optional.empty();
	}

	/**
	 * Pairs the loaded layers with a status; every status other than OK is built with an empty
	 * list in this file.
	 */
	static class LoadResult<C extends ConfigParameter, L extends UserLayer> {

		public enum LoadStatus {
			MAP_SERVICE_NOT_AVAILABLE,
			MAP_SERVICE_NOT_DYNAMIC,
			LAYERS_NOT_CONFIGURED,
			SOME_LAYERS_NOT_AVAILABLE, OK
		}

		private List<L> layers;
		private LoadStatus status;

		LoadResult(List<L> layers, LoadStatus status) {
			this.layers = layers;
			this.status = status;
		}

		List<L> getLayers() {
			return layers;
		}

		LoadStatus getStatus() {
			return status;
		}

	}

	static class LayerLogger {
		private LayerLogger() {
		}
		
		/**
		 * Writes nothing unless USER debug logging is on. The indent marker is toggled around the
		 * header and rows, and each row marks with X whether the layer has authorization and can
		 * select, view, identify and find, then describes the layer, flagged as initialized when
		 * the session has the TOF attribute.
		 */
		static <C extends ConfigParameter, L extends UserLayer<C, L>> 
				void logLayers(Map<String, L> layers, TimedAction timedAction) {
			if (!Logs.USER.isDebugEnabled()) {
				return;
			}
			timedAction.toggleIndentMarker();
			timedAction.addMessage("PROJECT CONFIG", "UM", "ID",
					"SELECT", "DISPLAY", "IDENTIFY", "QUERY", "FILTER");
			for (L layer : layers.values()) {
				ConfigParameter lc = layer.getConfig();
				timedAction.addMessage(lc == null ? "" : lc.toString(),
						toFlag(layer.hasAuthorization()),
						layer.getIdentifier(),
						toFlag(layer.canSelect()), toFlag(layer.canView()),
						toFlag(layer.canIdentify()), toFlag(layer.canFind()),
						new LayerDescriptor<C, L>()
						.setInitialized(SubsessionManager.hasAttribute(SessionAttribute.ID.TOF))
						.setLayer(layer).toString());
			}
			timedAction.toggleIndentMarker();
		}

		private static String toFlag(boolean flag) {
			return flag ? "X" : "";
		}
		
	}
}
