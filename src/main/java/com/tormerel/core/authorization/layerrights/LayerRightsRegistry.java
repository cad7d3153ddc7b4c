package com.tormerel.core.authorization.layerrights;

import at.co.synergis.usermgmt.itf.IGeoLayer;
import at.co.synergis.usermgmt.itf.IGeoLayers;

import com.tormerel.core.util.IdentifiableList;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Optional;

/**
 * Layer rights by layer id, built from the user management layers.
 */
public class LayerRightsRegistry {

	private final IdentifiableList<LayerRights> rightsByLayer;
	private FilterLayerRights globalFilterRights;

	/**
	 * Layers that are null or empty produce an empty registry. Any failure while building is
	 * wrapped and rethrown.
	 */
	public LayerRightsRegistry(IGeoLayers layers) {
		try {
			rightsByLayer = new IdentifiableList<>();
			if(layers == null || layers.isEmpty()) {
				return;
			}
			addLayers(layers);
		} catch(Exception err) {
			throw ThrowableUtil.wrap(err);
		}
	}

	private void addLayers(IGeoLayers layers) {
		for(int i = 0; i < layers.getLayerCount(); i++) {
			addLayer(layers.getLayer(i));
		}
	}

	/**
	 * Entries sharing an id feed the same LayerRights one after another, so their order matters
	 * under the non-restrictive rule.
	 */
	private void addLayer(IGeoLayer layer) {
		if(!rightsByLayer.containsId(layer.getID())) {
			rightsByLayer.add(new LayerRights(layer.getID()));
		}
		rightsByLayer.get(layer.getID()).loadLayer(layer);
	}

	/**
	 * Layers without their own rights get the global filter rights if those are set, otherwise an
	 * empty result.
	 */
	public Optional<LayerRights> getRights(String layerId) {
		if(rightsByLayer.containsId(layerId)) {
			return Optional.of(rightsByLayer.get(layerId));
		}
		if(globalFilterRights != null) {
			return Optional.of(globalFilterRights);
		}
		return Optional.empty();
	}

	/**
	 * Sets rights whose attribute filter is added to every registered layer and which are returned for layers
	 * without rights of their own.
	 */
	public void setGlobalFilterRights(FilterLayerRights filterRights) {
		// Must not be null, because applyGlobalRights reads it. The filter is merged into the
		// layers present now, so calling this twice merges twice.
		this.globalFilterRights = filterRights;
		applyGlobalRights();
	}

	private void applyGlobalRights() {
		if(!globalFilterRights.hasAttributeFilter()) {
			// only attribute filters are spread to the layers
			return;
		}
		for(int i=0; i<rightsByLayer.size(); i++) {
			LayerRights rights = rightsByLayer.get(i);
			if(rights.hasAttributeFilter()) {
				rights.setAttributeFilter(rights.getAttributeFilter().merge(globalFilterRights.getAttributeFilter()));
			} else {
				// The global filter instance itself is stored, not a clone, so later merges on
				// this layer act on that shared object.
				rights.setAttributeFilter(globalFilterRights.getAttributeFilter());
			}
		}
	}

}
