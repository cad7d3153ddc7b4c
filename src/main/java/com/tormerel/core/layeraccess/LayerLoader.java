/*
 * Builds authorizable user layers for every map service that a supplier returns. Each service is
 * resolved through the GeoServer facade into a layer lookup service, and its layers are iterated.
 * Each layer is paired with the configuration whose display name matches, and the layer factory
 * then turns the pair into a user layer. Layers with no matching configuration go to the factory's
 * tentative path, and services that are down or not dynamic yield nothing.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.authorization.layerlists.LayerFactory;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.resource2.AvailabilityState;
import com.tormerel.core.resource2.LookupResult;
import com.tormerel.core.resource2.LookupResults;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class LayerLoader<T extends ServiceMarker> implements ResourceLoader<AuthorizableUserLayer> {

	/**
	 * Full configuration list; per-service subsets are picked by comparing each config's mapped
	 * service identifier with the service's identifier.
	 */
	private final List<LAYER_Config> layerConfigs;
	private final LayerFactory<LAYER_Config, AuthorizableUserLayer, T> authorizer;
	/**
	 * Called anew on every load, so each load works on the services the supplier returns at that
	 * moment.
	 */
	private final Supplier<List<MapService>> resourceSupplier;



	LayerLoader(List<LAYER_Config> configs, LayerFactory<LAYER_Config, AuthorizableUserLayer, T> authorizer,
			Supplier<List<MapService>> resourceSupplier) {
		this.layerConfigs = configs;
		this.authorizer = authorizer;
		this.resourceSupplier = resourceSupplier;
	}



	protected List<LAYER_Config> layerConfigsFor(MapService<?> resource) {
		return layerConfigs
			.stream()
			.filter(conf -> LayerMappingFactory.create(conf).getService().getIdentifier().equals(resource.getIdentifier()))
			.collect(Collectors.toList());
	}


	/**
	 * A layer mapping is created for every config on each call, so the cost grows with the number
	 * of configs times the number of services loaded.
	 */
	protected List<LAYER_Config> findLayerConfigs(MapService<?> resource) {
		return layerConfigs
			.stream()
			.filter(conf -> LayerMappingFactory.create(conf).getService().getIdentifier().equals(resource.getIdentifier()))
			.collect(Collectors.toList());
	}


	/**
	 * Yields NOT_AVAILABLE when the raw load returns null, has no connection status or reports a
	 * dead connection, and NOT_DYNAMIC when the loaded object cannot enumerate layers; only
	 * otherwise does it carry a lookup service.
	 */
	protected static <T extends ServiceMarker> LookupResult<T, LayerLookupService<T>> resolveAccessor(
			MapService<T> descriptor) {
		MapServiceLayer resolved = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) descriptor);

		if ((resolved == null) || (resolved.getConnectionStatus() == null)) {
			return LookupResults.wrapState(AvailabilityState.NOT_AVAILABLE);
		}

		if (!resolved.getConnectionStatus().isAlive()) {
			return LookupResults.wrapState(AvailabilityState.NOT_AVAILABLE);
		}

		if (!(resolved instanceof LayerLookupService)) {
			return LookupResults.wrapState(AvailabilityState.NOT_DYNAMIC);
		}

		return LookupResults.wrapResult((LayerLookupService) resolved);
	}



	@Override
	public List<AuthorizableUserLayer> load() {
		// Flattens the per-service lists in supplier order, so a service that resolves to no
		// layers adds no entries.
		return resourceSupplier
			.get()
			.stream()
			.map(descr -> (MapService<T>) descr)
			.map(this::loadLayers)
			.flatMap(List::stream)
			.collect(Collectors.toList());
	}



	public List<AuthorizableUserLayer> loadLayers(MapService<T> descr) {
		List<AuthorizableUserLayer> result = new ArrayList<>();
		LookupResult<T, LayerLookupService<T>> lookupResult = resolveAccessor(descr);
		final Optional<LayerLookupService<T>> acc;
		// An unavailable or non-dynamic service leaves acc empty, and the method then returns an
		// empty list.
		if (lookupResult.getResult().isPresent()) {
			acc = Optional.of(lookupResult.getResult().get());
		} else {
			acc = Optional.empty();
		}
		if (acc.isPresent()) {
			LayerLookupService<T> accessor = acc.get();
			// Only this service's configs are indexed, keyed by the display name of each config's
			// layer mapping.
			List<LAYER_Config> relevantConfigs = findLayerConfigs(descr);
			// find a layer config for a geo layer
			ConfigIndex<LAYER_Config> index = new ConfigIndex<>(relevantConfigs,
				cc -> LayerResources.getLayerDisplayName(LayerMappingFactory.create(cc)));
			Iterator<? extends MapLayer<?>> iterator = accessor.getLayerIterator();
			while (iterator.hasNext()) {
				MapLayer<?> rez = iterator.next();
				Optional<AuthorizableUserLayer> ent;
				Optional<LAYER_Config> foundConf = index.find(rez);
				if (foundConf.isPresent()) {
					// A layer with a matched config is always added, while an unmatched layer goes
					// to tryCreateLayer, and an empty result there drops it.
					ent = Optional.of(this.authorizer.createLayer(descr, (MapLayer<T>) rez, foundConf.get()));
				} else {
					ent = this.authorizer.tryCreateLayer(descr, (MapLayer<T>) rez);
				}

				ent.ifPresent(result::add);
			}
		}

		return result;
	}
}
