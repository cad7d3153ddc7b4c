package com.tormerel.functions.data.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.LayerState;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.savestate.UploadLayerDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The states of the layers the user added (uploaded) in the current subsession, as they are saved
 * with the user's state. The layers are held by the {@link TemporaryLayers} of the subsession.
 */
public class LayerRegistry {

	private final TemporaryLayers layers;

	LayerRegistry(TemporaryLayers layers) {
		this.layers = layers;
	}

	/**
	 * @return the registry over the temporary layers of the current subsession
	 */
	public static LayerRegistry current() {
		return new LayerRegistry(TemporaryLayers.current());
	}

	/**
	 * The state of each dynamic layer of the service, grouped by the uploaded layer it belongs to,
	 * in the order of the table of contents; see {@link TemporaryLayers#getLayerStates(MapService)}.
	 */
	public Map<UploadLayerDescriptor, List<LayerState<?>>> getLayerStates(MapService<?> service) {
		final Map<UploadLayerDescriptor, List<DynamicLayer<?>>> groups = layers.getLayerStates(service);
		final Map<UploadLayerDescriptor, List<LayerState<?>>> result = new LinkedHashMap<>(groups.size());
		for (Map.Entry<UploadLayerDescriptor, List<DynamicLayer<?>>> entry : groups.entrySet()) {
			final List<LayerState<?>> states = new ArrayList<>(entry.getValue().size());
			for (DynamicLayer<?> layer : entry.getValue()) {
				states.add(stateOf(layer));
			}
			result.put(entry.getKey(), states);
		}
		return result;
	}

	private static LayerState<DynamicLayer<?>> stateOf(final DynamicLayer<?> layer) {
		return new LayerState<DynamicLayer<?>>() {
			@Override
			public Type_Dynamic_Layer_Syn getDynamicLayer() {
				return layer.getDynamicLayer();
			}

			@Override
			public DynamicLayer<?> getLayer() {
				return layer;
			}
		};
	}
}
