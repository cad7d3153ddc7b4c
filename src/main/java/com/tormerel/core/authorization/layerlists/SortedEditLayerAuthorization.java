/*
 * Sorts the layers of the edit layer authorization by the project's edit layer configs.
 * getLayers(action) gathers each service's filtered layers through the inherited per-service
 * getLayers, then orders them by matching each layer's edit config against the configs in project
 * order.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SortedEditLayerAuthorization<T extends ServiceMarker> extends EditLayerAuthorization<T> {

	public SortedEditLayerAuthorization(GroupProject project, 
			Map<MapService<T>, LayerRightsRegistry> serviceConfigs) {
		super(project, serviceConfigs);
	}

	@Override
	public List<EditableLayer> getLayers(EAuthorizableAction action) {
		return sortByConfig(collectLayers(action));
	}

	/**
	 * Gathers the same lists as the base class, skipping services whose list is null.
	 */
	private List<EditableLayer> collectLayers(EAuthorizableAction action) {
		List<EditableLayer> result = new ArrayList<>();
		if (getValue().getMapServices().asList() != null) {
			for (MapService<T> mapService : getValue().getMapServices().asList()) {
				List<EditableLayer> layers = getLayers(action, mapService);
				if (layers != null) {
					result.addAll(layers);
				}
			}
		}
		return result;
	}

	/**
	 * The result follows the configs: configs [A, B] with layers [B', A'] give [A', B']. A config
	 * with no matching layer is skipped, and it trips the assertion only when assertions are
	 * enabled. Layers that match no config are dropped, and only the first match per config is
	 * taken.
	 */
	private List<EditableLayer> sortByConfig(List<EditableLayer> layers) {
		List<EditableLayer> awarelayers = new ArrayList<>();
		for (EDITLAYER_Config config : getConfigs()) {
			boolean sorted = false;
			for (EditableLayer layer : layers) {
				if (layer.getEditConfig().equals(config)) {
					awarelayers.add(layer);
					sorted = true;
					break;
				}
			}
			assert sorted : "could not sort edit layer " + config.toString();
		}
		return awarelayers;
	}

	@Override
	protected List<EDITLAYER_Config> getConfigs() {
		// The configs are read from the project on each call; both LayerLoader and the sort above
		// use them.
		return getValue().getProject().getEditLayerConfigs();
	}
	
}
