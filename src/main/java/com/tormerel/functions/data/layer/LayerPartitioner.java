package com.tormerel.functions.data.layer;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.GEOLOCATORS_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.data.FilterableParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Organizes layer partitioning and ordering.
 * Layers are ordered by the project's search, geolocation and reverse geocoding configuration;
 * layers without a configuration parameter come last.
 *
 */
class LayerPartitioner {
    private final List<? extends FilterableParameter> layers;

	/**
	 * Keeps a reference to the given list rather than a copy.
	 */
	LayerPartitioner(List<? extends FilterableParameter> layers) {
		super();
		this.layers = layers;
	}

	/**
	 * Partitions (sorts) layers into a list based on the project's geolocator and reverse geocoding configuration.
	 *
	 * @return the partitioned layers, in the proper order for geolocation and reverse geocoding operations
	 */
	List<FilterableParameter<?>> partitionLayers() {

		// prepare partitioning
		List<FilterableParameter<?>> unconfigured = new ArrayList<>();
		Map<ConfigParameter, FilterableParameter<?>> settingUid2LayerChoice = new HashMap<>();

		// Layers with a disabled config parameter are dropped entirely. Two layers sharing a
		// parameter keep only the last one.
		for (FilterableParameter<?> layerChoice : layers) {
			ConfigParameter configSetting = layerChoice.getConfigParameter();
			if (configSetting == null) {
				unconfigured.add(layerChoice);
			} else if (!configSetting.isDisabled()) {
				settingUid2LayerChoice.put(configSetting, layerChoice);
			}
		}
		Project currentProject = GroupProjectSession.requireGroupProject().getProject();

		// move layers from map to specific partition.
		// layers which are not present in the list of choices will not be part of the result.
		// Option order is important!
		// - Search
		// - Geolocation
		// - Reverse geocoding
		// - layers without a configuration parameter
		List<FilterableParameter<?>> partitioned = new ArrayList<>();
		partitioned.addAll(takeMatchingLayers(currentProject.getFunctionSettings().getSearchSettings().getLayers(), settingUid2LayerChoice));
		partitioned.addAll(takeMatchingLayers(currentProject.getFunctionSettings().getGeolocationLayers(), settingUid2LayerChoice));
		partitioned.addAll(takeMatchingLayers(getReverseGeocodingLocators(currentProject), settingUid2LayerChoice));
		partitioned.addAll(unconfigured);
		return partitioned;
	}

	/**
	 * Get all the reverse geocoding-enabled locators.
	 *
	 * @param project current project
	 * @return list of all locators that support reverse geocoding
	 */
	private static List<GEOLOCATOR_Config> getReverseGeocodingLocators(Project project) {
		List<GEOLOCATOR_Config> enabledLocators = new ArrayList<>();
		GEOLOCATORS_Config locatorConfig = project.getConfig(GEOLOCATORS_Config.class);
		if (locatorConfig != null) {
			for (GEOLOCATOR_Config option : locatorConfig.getGEOLOCATORS()) {
				if (option.isUse_ReverseGeocoding()) {
					enabledLocators.add(option);
				}
			}
		}
		return enabledLocators;
	}

	/**
	 * Retrieves the layer choices whose parameters are found in the list provided.
	 * The layers who have parameter references in the settings are removed from the input layers map
	 * and returned in the order of the settings list.
	 * <p>
	 * The same input layers map can be given multiple times in calls, with different list data.
	 *
	 * @param settings list of settings to match
	 * @param settingUid2LayerChoice whole collection of layers we work with
	 * @return the matching layers
	 */
	private static List<FilterableParameter<?>> takeMatchingLayers(List<? extends ConfigParameter> settings,
			Map<ConfigParameter, FilterableParameter<?>> settingUid2LayerChoice) {
		List<FilterableParameter<?>> partitioned = new ArrayList<>();
		for (ConfigParameter setting : settings) {
			// Removing the entry rather than reading it stops later lists from adding the same
			// layer again.
			FilterableParameter<?> paramRef = settingUid2LayerChoice.remove(setting);
			if (paramRef != null) {
				partitioned.add(paramRef);
			}
		}
		return partitioned;
	}

}
