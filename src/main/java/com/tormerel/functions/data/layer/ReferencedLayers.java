package com.tormerel.functions.data.layer;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.RASTERINFO_LAYER_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Tool for reading the referenced layer definitions.
 *
 */
public class ReferencedLayers {

	/**
	 * Private constructor, to prevent instances of this class.
	 */
	private ReferencedLayers() {
		// shouldn't be instantiated
	}

	/**
	 * Returns a list of configured referenced layers.
	 *
	 * @return a list of layer info objects
	 */
	public static List<ConnectionOption> buildReferencedLayers() {
		// An empty map returns an immutable empty list; a non-empty map returns a new mutable
		// list.
		Map<AuthorizableUserLayer, RASTERINFO_LAYER_Config> layers = GroupProjectSession.requireGroupProject().getLayers().getRasterInfoLayers();
		if(layers.isEmpty()) {
			return Collections.emptyList();
		}

		List<ConnectionOption> referencedLayers = new ArrayList<>();
		for(Map.Entry<AuthorizableUserLayer, RASTERINFO_LAYER_Config> entry : layers.entrySet()) {
			AuthorizableUserLayer layer = entry.getKey();
			RASTERINFO_LAYER_Config rasterInfo = entry.getValue();
			LAYERID_MAPPING_Config mappingConfig = (LAYERID_MAPPING_Config) rasterInfo.getRef_Layerid_Mapping();
			String displayName = layer.getDisplayName();
			// The first referring grouped layer supplies the name only if its name is not blank;
			// otherwise the blank name is kept.
			if(StringUtils.isBlank(displayName)) {
				// fall back to the display name of the first grouped layer referring to the mapping
				List<GROUPEDLAYER_Config> referers = mappingConfig.getReferers(GROUPEDLAYER_Config.class);
				if(referers != null && !referers.isEmpty() && StringUtils.isNotBlank(referers.get(0).getDisplayName())) {
					displayName = referers.get(0).getDisplayName();
				}
			}

			// The item id is the mapping id, not the layer id.
			ListItem layerRef = new ListItem(mappingConfig.getId_Layerid_Mapping(), displayName);
			referencedLayers.add(layerRef);
		}
		return referencedLayers;
	}
}
