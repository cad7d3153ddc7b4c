package com.tormerel.functions.data.layer;

import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.gui.builders.RecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/**
 * This can be used to build the list of groups used by the layer select to display available layer groups for the user.
 * The operation is dependent on the configuration containing information on how to group the layers; {@link LayerCategories}.
 * <p>
 * if no layer categories are configured, the output will be an un-categorized list of layers.
 * When categories are configured, they are instead grouped in provided order, with prefix/suffix formatting applied. 
 * </p>
 *
 */
public class LayerGroupBuilder {
	private LayerGroupBuilder() {}

	/**
	 * Builds the layer groups for the current project's layers.
	 *
	 * @param allLayers list of all possible layer choices
	 * @return the built layer groups
	 */
	public static List<ConnectionOption> buildLayerGroups(List<? extends FilterableParameter> allLayers) {
		// Grouping works on the partitioned order, so layers inside each group follow search,
		// geolocation, reverse geocoding and then unconfigured layers.
		List<FilterableParameter<?>> organizedLayers = LayerSelection.organizeLayers(allLayers);

		// if no categories available, just build flat list of layer ListItems
		if(!LayerCategories.hasCategories()) {
			return buildUngroupedGroups(organizedLayers);
		}

		return buildCategorizedGroups(organizedLayers);
	}

	private static List<ConnectionOption> buildCategorizedGroups(List<FilterableParameter<?>> organizedLayers) {
		List<ConnectionOption> layerGroups = new ArrayList<>();
		Map<String, ConnectionOption> groups = new HashMap<>();

        // put every layer into the appropriate group to prepare for ordered assembly operation
		String categoryUngroupedNameTranslated = LayerCategories.getUngroupedCategoryName();
		String categoryName;
		for(FilterableParameter layerRef : organizedLayers) {
       		// Layers without a group key, or not LayerGroupable, go to the OTHER_LAYERS bucket
       		// under the translated "ungrouped" name.
       		String categoryKey = getGroupKeyOf(layerRef);
			String subCategoryName = categoryUngroupedNameTranslated;
			if (categoryKey.isEmpty()) {
				categoryKey = LayerCategories.OTHER_LAYERS;
			} else {
				subCategoryName = getSubGroupName(layerRef);
			}

			categoryName = LayerCategories.wrapCategoryName(subCategoryName);

			// Layers sharing a category key share one group; the name is taken from the first
			// layer that creates the group.
			ConnectionOption layerGroup = RecordHelper.getOrCreateGui(
					groups, categoryKey, categoryName, LayerCategories.getLayerSelectPlaceholder());

			// one list item per layer with dynamic search data
			ListItem item = new ListItem(layerRef.getChoiceId(),LayerCategories.prefixLayerName(layerRef.getDisplayName()), "");
			layerGroup.addChild(item);
		}

		// assemble the record groups by setting the category groups in the INI configured order.
		for(LAYER_CATEGORY_Config category : LayerCategories.getCategoriesConfig().getLAYER_CATEGORIES()) {
			ConnectionOption group = groups.get(category.getIdentifier());
			if(group != null) {
				layerGroups.add(group);
			}
		}
		// if there were layers configured without layer groups, add them to the list at the end.
		CollectionUtils.addIgnoreNull(layerGroups, groups.get(LayerCategories.OTHER_LAYERS));
		return layerGroups;
	}

	private static String getSubGroupName(FilterableParameter<?> layerRef) {
       	return layerRef instanceof LayerGroupable ? ((LayerGroupable) layerRef).getGroupName() : "";
	}
	/**
	 * Converts {@link FilterableParameter} to the representative key used to organize it based on implemented methods in the interface.  An empty value is
	 * returned if any part of this fails.
	 *
	 * @param layerRef the layer reference
	 * @return a string containing an ID/key for the layer group if found, else an empty string.
	 */
	private static String getGroupKeyOf(FilterableParameter<?> layerRef) {
		// A LayerGroupable whose getGroupKey returns null also yields "", because Optional.map
		// treats null as empty.
		return Optional.of(layerRef)
				.filter(LayerGroupable.class::isInstance)
				.map(LayerGroupable.class::cast)
				.map(LayerGroupable::getGroupKey).orElseGet(() -> "");
	}

	/**
	 * Method for building the ungrouped layer group.
	 * This honors the configuration for {@link LayerSelection#organizeLayers(List)}, providing flattened layer ListItems from that structure.
	 *
	 * @param organizedLayers organized layer structure.
	 * @return the ungrouped groups.
	 */
	private static List<ConnectionOption> buildUngroupedGroups(List<FilterableParameter<?>> organizedLayers) {
		List<ConnectionOption> layerGroup = new ArrayList<>();
		for(FilterableParameter layerRef : organizedLayers) {
			// No prefix is applied here, unlike the categorized path.
			layerGroup.add(new ListItem(layerRef.getChoiceId(), layerRef.getDisplayName()));
		}

		return layerGroup;
	}
}
