package com.tormerel.functions.data.layer;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.options.LayerInfo;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.gui.builders.RecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class supporting the creation of {@link LayerInfo} entries.
 * Each entry represents a layer with a maptip configuration. The entries
 * contain only basic information.
 *
 */
public class LayerInfoBuilder implements UserTocServiceLocator {
	/**
	 * This builds up the layer info list for a group.
	 *
	 * @param groupProject the group project
	 * @param layerGroup layer group
	 * @return the layer info list
	 */
	public List<ConnectionOption> buildLayerInfos(GroupProject groupProject, List<? extends AuthorizableUserLayer> layerGroup) {
		// first build list without any grouping if not configured
		List<ConnectionOption> layerInfos = new ArrayList<>();
		Map<String, ConnectionOption> groups = new HashMap<>();
		UserToc2 toc = getUserTocService().getToc(groupProject);

		Project currentProject = groupProject.getProject();
		boolean visibleOnly = currentProject.isLayerChoiceVisibleOnly();
		String categoryUngroupedNameTranslated = LayerCategories.getUngroupedCategoryName();
		for(AuthorizableUserLayer layer : layerGroup) {
			// Layers without a maptip get no entry at all.
			if(!layer.getMaptip().isPresent() ) {
				continue;
			}
			
			MAPTIP_Config maptipConfig = layer.getMaptip().orElseThrow(() -> {
				return ThrowableUtil.create("maptip was checked to be present but is not present now");
			});
			
			String displayName = layer.getDisplayName();
			int minScale = ScaleLimits.computeMinScale(layer.getServiceLayer(), layer.getMaptip(), layer.getClustering());
			int maxScale = ScaleLimits.computeMaxScale(layer.getServiceLayer(), layer.getMaptip(), layer.getClustering());
			// 0 means no limit; with neither limit set the name stays unchanged.
			if (minScale !=0 || maxScale != 0) {
				DEFAULTS_COMMON_Config defaultConfig = currentProject.getConfig(DEFAULTS_COMMON_Config.class);
				String minScaleDen = String.valueOf(minScale);
				String maxScaleDen = String.valueOf(maxScale);
				if (defaultConfig.isUse_Group_Numbers()) {
					NumberFormatter formatter = NumberFormatter.forUserLocale();
					minScaleDen = NumberFormatter.groupThousands(minScaleDen,formatter.getGroupingSeparator());
					maxScaleDen = NumberFormatter.groupThousands(maxScaleDen,formatter.getGroupingSeparator());
				}

				// The range is shown as the max scale denominator first; e.g. min 50000 and max
				// 1000 give "( 1:1000 - 1:50000 )".
				if (maxScale == 0 ) {
					// minScale is set
					displayName = displayName + " ( >= 1:"+minScaleDen+" )"; 
				} else if (minScale == 0) {
					// maxScale is set
					displayName = displayName + " ( <= 1:"+maxScaleDen+" )"; 
				} else {
					// both are set
					displayName = displayName + " ( 1:"+maxScaleDen +  " - 1:"+minScaleDen+" )"; 
				}
			}

			String layerIdentifier = LayerDescriptorFactory.LayerIdentifiers.identifierOf(layer);
			Boolean visible = null;
			// visible stays null when the project does not restrict choices to visible layers.
			if (visibleOnly) {
				visible = toc.isVisible(layer.getMapService(), layer.getServiceLayer());
			}

			// no grouping info from configuration, just build flat list
			if(!LayerCategories.hasCategories()) {
				LayerInfo layerInfo =
					new LayerInfo(layerIdentifier, displayName, maptipConfig.getFetch_Timeout(), maptipConfig.getRemove_Timeout(),
							Double.valueOf(minScale), Double.valueOf(maxScale), layer.getLayerGeometryType(), visible);
				layerInfos.add(layerInfo);
			}
			else {
				LayerInfo layerInfo =
					new LayerInfo(layerIdentifier, displayName, maptipConfig.getFetch_Timeout(), maptipConfig.getRemove_Timeout(),
							Double.valueOf(minScale), Double.valueOf(maxScale), layer.getResource().getMetadata().getGeometryType(), visible);
				String categoryKey = layer.getGroupKey();
				String categoryName = layer.getGroupName();
				// A null or empty key counts as ungrouped here, as in LayerGroupBuilder.
				if (categoryKey == null || categoryKey.isEmpty()) {
					categoryKey = LayerCategories.OTHER_LAYERS;
					categoryName = categoryUngroupedNameTranslated;
				}

				categoryName = LayerCategories.wrapCategoryName(categoryName);

				ConnectionOption layerGroupCategory = RecordHelper.getOrCreateGui(
						groups, categoryKey, categoryName, LayerCategories.getLayerSelectPlaceholder());
				layerGroupCategory.addChild(layerInfo);
			}
		}

		// assemble the record groups by setting the category groups in the INI configured order.
		if(LayerCategories.hasCategories()) {
			// Categories are emitted in config order; groups whose key is not configured are
			// dropped, apart from OTHER_LAYERS.
			for(LAYER_CATEGORY_Config category : LayerCategories.getCategoriesConfig().getLAYER_CATEGORIES()) {
				ConnectionOption group = groups.get(category.getIdentifier());
				if(group != null) {
					layerInfos.add(group);
				}
			}
			// if there were layers configured without layer groups, add them to the list at the end.
			if(groups.get(LayerCategories.OTHER_LAYERS) != null) {
				layerInfos.add(groups.get(LayerCategories.OTHER_LAYERS));
			}
		}

		return layerInfos;
	}
}
