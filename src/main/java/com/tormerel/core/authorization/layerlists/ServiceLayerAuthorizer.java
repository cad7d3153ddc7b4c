/*
 * Keeps, for one group project, the user layers of each map service and which of them are allowed
 * for each authorizable action. getLayers asks the per-action cache first; on a miss it loads the
 * service's layers once per action and service through LayerLoader, copies them, drops those that
 * isLayerAllowed rejects and caches the rest. Services not reachable yet are not cached but
 * recorded as pending, so later calls retry and hasAuthorizedLayers can tell whether any action
 * still lacks layers. Subclasses supply the layer factory, the configs, the data layers and
 * services built from them, and the per-layer permission check.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TaskType;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;

abstract class ServiceLayerAuthorizer<C extends ConfigParameter, L extends UserLayer, T extends ServiceMarker> extends Holder<GroupProject> {
	
	/**
	 * Per-service rights registries, handed to every LayerLoader so that loaded layers get their
	 * user rights.
	 */
	private final Map<MapService<T>, LayerRightsRegistry> serviceConfigs;
	
	/**
	 * Filtered layers per action and service; an empty list is cached only once the pair has been
	 * loaded.
	 */
	private final Map<EAuthorizableAction, Map<MapService<?>, List<L>>> layersByActionAndService;
	/**
	 * Unfiltered layers per service as last loaded; an empty list stands for a service that was
	 * unreachable, non-dynamic or gave no layers.
	 */
	private final Map<MapService<?>, List<L>> layersByService;
	/**
	 * Pairs whose layers were loaded; initLayers never loads a pair in this set again.
	 */
	private final Set<Pair<EAuthorizableAction, MapService<?>>> initializedActions = new HashSet<>();
	/**
	 * Pairs whose service supports the action but gave no layers yet because it was unreachable.
	 */
	private final Set<Pair<EAuthorizableAction, MapService<?>>> uninitializedActions = new HashSet<>();

	ServiceLayerAuthorizer(GroupProject project, Map<MapService<T>, LayerRightsRegistry> serviceConfigs) {
		super(project);
		this.serviceConfigs = serviceConfigs;		
		this.layersByActionAndService = new LinkedHashMap<>();
		this.layersByService = new LinkedHashMap<>();
	}

	abstract LayerFactory<C, L, T> getLayerLookup();
	
	@Deprecated
	L loadLayer(MapLayer<T> layer, MapService<T> service, C config, LayerRights authorization) {
		UserLayer resultLayer = config != null 
				? getLayerLookup().createLayer(service, layer, config) 
				: (UserLayer) getLayerLookup().tryCreateLayer(service, layer).orElseGet(() -> null);
		if (resultLayer != null && authorization != null) {
			resultLayer = resultLayer.withAuthorization(authorization);
		}
		return (L) resultLayer;
	}
	
	@Deprecated
	abstract boolean isLayerAllowed(EAuthorizableAction action, L layer);

	abstract List<? extends C> getConfigs();
	
	abstract MapLayer<?> createDataLayer(C config);
	
	abstract MapService<?> createService(C config);

	@Deprecated
	public boolean hasAuthorizedLayers(EAuthorizableAction action) {
		if (CollectionUtils.isEmpty(uninitializedActions)) {
			return true;
		}
		Map<MapService<?>, List<L>> actionLayers = layersByActionAndService.get(action);
		// No layers were cached yet for this action.
		if (actionLayers == null) {
			return false;
		}
		for (Map.Entry<MapService<?>, List<L>> serviceLayers : actionLayers.entrySet()) {
			if (serviceLayers.getKey().supports(action)
					&& CollectionUtils.isNotEmpty(serviceLayers.getValue())) {
				// Action can now not longer be seen as uninitialized
				uninitializedActions.clear();
				return true;
			}
		}
		return false;
	}

	public List<L> getLayers(EAuthorizableAction action) {
		return collectLayers(action);
	}

	public List<L> getLayers(EAuthorizableAction action, MapService<T> service) {
		// A service outside the project gives an empty list, and nothing is cached for it.
		if (!getValue().containsService(service)) {
			return new ArrayList<>(0);
		}
		Map<MapService<?>, List<L>> serviceLayers = layersByActionAndService.get(action);
		// Fast path without the lock; a hit also clears the pair from the pending set.
		if (serviceLayers != null && serviceLayers.get(service) != null) {
			if (service.supports(action)) {
				uninitializedActions.remove(Pair.of(action, service));
			}
			return serviceLayers.get(service);
		}
		// Reads the cache again under the lock, so a thread that waited here sees what another
		// thread has just cached.
		synchronized (this) {
			serviceLayers = layersByActionAndService.get(action);
			if (serviceLayers == null) {
				serviceLayers = new HashMap<>();
			}
			if (serviceLayers.get(service) == null) {
				List<L> fetchedLayers = fetchLayers(action, service);
				// An empty result is cached only if the pair was loaded, meaning the service was
				// reachable; e.g. a reachable service with no allowed layers caches an empty list,
				// while an unreachable one falls to the else branch and is retried on the next
				// call.
				if (!CollectionUtils.isEmpty(fetchedLayers) 
						|| initializedActions.contains(Pair.of(action, service))) {
					// Filters the copy made by fetchLayers, so the shared list in layersByService
					// keeps every layer.
					for (Iterator<L> it = fetchedLayers.iterator(); it.hasNext();) {
						if (!isLayerAllowed(action, it.next())) {
							it.remove();
						}
					}
					serviceLayers.put(service, fetchedLayers);
					if (service.supports(action) && Logs.THREAD.isDebugEnabled()) {
						Logs.THREAD.debug(String.format(
								"Service '%s' :: %s layers initialized for validation of action '%s'",
								service.getName(),
								fetchedLayers.size(),
								action));
					}
					// A new per-action map is registered only here, once it already holds an
					// entry.
					if (layersByActionAndService.get(action) == null) {
						layersByActionAndService.put(action, serviceLayers);
					}
				} else {
					if (service.supports(action)) {
						if (Logs.THREAD.isDebugEnabled()) {
							Logs.THREAD.debug("Service '" + service.getName()
									+ "' not yet initialized for validation of action '" + action + "'");
						}
						// Recorded as pending so that hasAuthorizedLayers stops answering true
						// unconditionally until some service for the action delivers layers.
						uninitializedActions.add(Pair.of(action, service));
					}
					return new ArrayList<>();
				}
			}
		}
		return serviceLayers.get(service);
	}

	/**
	 * Returns the cached list itself, not a copy; LayerLoader reads it to reuse layers already
	 * built.
	 */
	public List<L> getLayersOfService(MapService<?> service) {
		if (layersByService.get(service) == null) {
			return new ArrayList<>();
		}
		return layersByService.get(service);
	}

	private List<L> fetchLayers(EAuthorizableAction action, MapService<T> service) {
		List<L> layers = initLayers(action, service);
		// The cast relies on layersByService holding only ArrayLists, which every put in this file
		// stores.
		return CollectionUtils.isEmpty(layers) 
				? new ArrayList<>() 
						: (List<L>) ((ArrayList<L>) layers).clone();
	}

	private List<L> collectLayers(EAuthorizableAction action) {
		List<L> result = new ArrayList<>();
		// Concatenates each service's allowed layers in the project's service order; this may
		// trigger loading of every service.
		List<MapService<T>> mapServices = getValue().getMapServices().asList();
		if (mapServices == null) {
			return new ArrayList<>();
		}
		for (MapService<T> mapService : mapServices) {
			List<L> layers = getLayers(action, mapService);
			if (CollectionUtils.isNotEmpty(layers)) {
				result.addAll(layers);
			}
		}
		return result;
	}

	private void logServiceMessage(String message, MapService<?> service) {
		// Messages go only into the project's initialization TimedAction, so once the project is
		// initialized, or when no such action is registered, they are dropped.
		if (getValue().getProject().isInitialized()) {
			return;
		}
		TimedAction timedAction = TimedActionRegistry.find(
				TaskType.FTS_THREAD_GROUP_PROJECT_INIT,
				getValue().getProject().getIdentifier());
		if (timedAction == null) {
			return;
		}
		timedAction.addIndentedMessage(
				message + " "
						+ LayerResources.getLayerDisplayName(service)
						+ " (" + LayerResources.getMapServiceDescription(service) + ")");
	}

	private List<L> initLayers(EAuthorizableAction action, MapService<T> service) {
		// A pair already loaded returns the cached service list without reloading; a new action on
		// the same service reloads it, and LayerLoader then reuses the layers built before.
		if (initializedActions.contains(Pair.of(action, service))) {
			return layersByService.get(service);
		}
		if (isServiceUninitialized(service)) {
			// An unreachable service gets an empty list but the pair is not marked loaded, so the
			// next call tries again.
			logServiceMessage("got no layers of service because the service seems not to be initialized yet", service);
			layersByService.put(service, new ArrayList<>());
			return new ArrayList<>();
		}
		// Marked before loading, so an empty load is not repeated for this pair.
		initializedActions.add(Pair.of(action, service));
		if (getMapService(service) instanceof LayerLookupService) {
			initDynamicService(service);
		} else {
			ignoreNonDynamicService(service);
		}
		return layersByService.get(service);
	}

	private void ignoreNonDynamicService(MapService<?> mapService) {
		logServiceMessage("ignoring non-dynamic service", mapService);
		layersByService.put(mapService, new ArrayList<>());
	}

	private void initDynamicService(MapService<T> service) {
		// Each load uses a fresh LayerLoader fed with this authorizer, the project, the service,
		// all rights registries and the subclass configs; its layers replace the service's entry.
		LayerLoader.LoadResult<C, L> result = new LayerLoader<C, L, T>()
				.setAuthorization(this)
				.setProject(getValue())
				.setService(service)
				.setUserConfigs(serviceConfigs)
				.setConfiguredLayers(getConfigs())
				.load();
		logServiceMessage(new LoadStatusMessage<C, L>()
				.setResult(result)
				.build(),
				service);
		layersByService.put(service, result.getLayers());
	}

	private static boolean isServiceUninitialized(MapService<?> mapService) {
		// A null service, a null status or a down connection all count as uninitialized.
		MapServiceLayer<?> ms = getMapService(mapService);
		return ms == null
				|| ms.getConnectionStatus() == null
				|| !ms.getConnectionStatus().isAvailable();
	}

	private static MapServiceLayer<?> getMapService(MapService<?> mapService) {
		return (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
	}
}
