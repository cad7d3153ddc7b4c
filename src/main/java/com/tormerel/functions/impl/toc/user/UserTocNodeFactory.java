/*
 * Creates the TOC layer nodes for grouped layers and caches them per grouped-layer config and
 * parent group. A call to createGroupedLayerNode wraps its inputs in a LayerNodeKey and looks it
 * up in the cache. When no equal key is found, createLayerNode builds a UserTocLayerNode. That
 * node gets the layer's scale range, its stored queries and its layer config. Repeated calls for
 * the same config and parent return the same node instance.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.ScaleAware;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.toc.project.ProjectGroupedLayerNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class UserTocNodeFactory implements UserTocGroupedLayerNodeFactory {

	public class LayerNodeKey {
		public GROUPEDLAYER_Config groupedLayerConfig;
		public AUserTocBaseGroupNode<?, ?> parentGroup;
		/**
		 * Stays true when no layer or no layer config is given; two keys can be equal only when
		 * both keep true.
		 */
		private boolean allowEdit = true;

		public LayerNodeKey(GROUPEDLAYER_Config groupedLayerConfig, AUserTocBaseGroupNode<?, ?> parentGroup,
				Optional<AuthorizableUserLayer> layer) {
			super();
			this.groupedLayerConfig = groupedLayerConfig;
			this.parentGroup = parentGroup;

			if (layer.isPresent()) {
				LAYER_Config layerConfig = layer.get().getLayerConfig();
				if (layerConfig != null) {
					allowEdit = !layerConfig.isAllow_Edit_Symbology();
				}
			}
		}

		// keys of layers with editable symbology never match, so such layers always get their own node
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof LayerNodeKey) {
				LayerNodeKey other = (LayerNodeKey) obj;

				// Calls equals on the config and the parent group, so neither may be null in this
				// key.
				return allowEdit && other.allowEdit && groupedLayerConfig.equals(other.groupedLayerConfig) && parentGroup.equals(other.parentGroup);
			}

			return false;
		}

		@Override
		public int hashCode() {
			// Leaves out allowEdit, which keeps hashing consistent because equal keys always share
			// config and parent.
			return Objects.hash(groupedLayerConfig, parentGroup);
		}
	}

	private final Map<LayerNodeKey, AUserTocBaseLayerNode<?, ?>> layerNodeCache = new HashMap<>();

	@Override
	public AUserTocBaseLayerNode<?, ?> createGroupedLayerNode(GROUPEDLAYER_Config groupedLayer, UserTocContext context,
			AUserTocBaseGroupNode<?, ?> parentGroup, ProjectGroupedLayerNode groupedLayerNode,
			Optional<AuthorizableUserLayer> layer) {

		LayerNodeKey key = new LayerNodeKey(groupedLayer, parentGroup, layer);
		// For an equal key the cached node comes back, and the context, groupedLayerNode and layer
		// of the later call are ignored. A key with allowEdit false equals no other key, so each
		// such call adds a new cache entry.
		return layerNodeCache.computeIfAbsent(key, k -> {
			return createLayerNode(context, parentGroup, groupedLayerNode, layer);
		});
	}

	public AUserTocBaseLayerNode<?, ?> createLayerNode(UserTocContext context, AUserTocBaseGroupNode<?, ?> parentGroup,
			ProjectGroupedLayerNode groupedLayerNode, Optional<AuthorizableUserLayer> layer) {
		// Without a layer, scaleRange stays null, queries stays empty and the layer config is
		// empty; a layer without a user query also keeps the empty list.
		ScaleAware scaleRange = null;
		List<UserStoredQuery> queries = new ArrayList<>();
		Optional<LAYER_Config> layerConfig;
		if (layer.isPresent()) {
			Optional<ScaleRange> optScaleRange = layer.flatMap(AuthorizableUserLayer::getScaleRange);
			if (optScaleRange.isPresent()) {
				scaleRange = LayerDescriptorFactory.toScaleAware(optScaleRange.get());
			}

			layerConfig = Optional.ofNullable(layer.get().getLayerConfig());
			UserQuery query = layer.get().getUserQuery();
			if (query != null) {
				queries = query.getStoredQueries();
			}
		} else {
			layerConfig = Optional.empty();
		}
		return new UserTocLayerNode<>(context, parentGroup, groupedLayerNode, scaleRange, queries, layerConfig);
	}

}
