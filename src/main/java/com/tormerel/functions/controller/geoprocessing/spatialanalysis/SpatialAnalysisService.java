/*
 * Defines what each spatial analysis task provides: building its geoprocessing request, finding
 * its task configuration, listing and looking up layers, reshaping the parameter list for a
 * selected layer, and its styles. Every default method except getStyles only forwards to another
 * method of the interface. An implementation therefore needs just the five abstract methods and
 * may override getStyles.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SPATIALANALYSIS_Client;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TASK_LIST_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface SpatialAnalysisService {

	GET_GEOPROCESSING_Client buildRequest(GET_SPATIALANALYSIS_Client request);

	Optional<Spatial_Analysis_Task> getTask(SPATIAL_ANALYSIS_TASK_LIST_Config taskList);

	Stream<UserLayer<?, ?>> streamAllLayers();

	Optional<FeatureLayerRest> findLayerByName(String name);

	/**
	 * Returns the parameters to offer for the given layer; FindHotSpotsTask, for example, throws
	 * for unsupported geometry and swaps some inputs for synthetic ones.
	 */
	Collection<GpParameter2> adjustLayers(Map<String, ? extends GpParameter2> parameters, FeatureLayerRest layer);

	default List<ANALYSIS_STYLE_Config> getStyles() {
		// Tasks without styles inherit this empty list.
		return Collections.emptyList();
	}

	/** Same as {@link #buildRequest(GET_SPATIALANALYSIS_Client)}. */
	default GET_GEOPROCESSING_Client toGeoprocessingRequest(GET_SPATIALANALYSIS_Client request) {
		return buildRequest(request);
	}

	/** Same as {@link #getTask(SPATIAL_ANALYSIS_TASK_LIST_Config)}. */
	default Optional<Spatial_Analysis_Task> findTask(SPATIAL_ANALYSIS_TASK_LIST_Config taskList) {
		return getTask(taskList);
	}

	/** Same as {@link #getTask(SPATIAL_ANALYSIS_TASK_LIST_Config)}. */
	default Optional<Spatial_Analysis_Task> resolve(SPATIAL_ANALYSIS_TASK_LIST_Config taskList) {
		return getTask(taskList);
	}

	/** Same as {@link #getStyles()}. */
	default List<ANALYSIS_STYLE_Config> getAnalysisStyles() {
		return getStyles();
	}

	/** Same as {@link #findLayerByName(String)}. */
	default Optional<FeatureLayerRest> findLayer(String name) {
		return findLayerByName(name);
	}

	/** Same as {@link #adjustLayers(Map, FeatureLayerRest)}. */
	default Collection<GpParameter2> collectInputFields(Map<String, ? extends GpParameter2> parameters, FeatureLayerRest layer) {
		return adjustLayers(parameters, layer);
	}

	/** The layers the analysis can take as input; same as {@link #streamAllLayers()}. */
	default Stream<UserLayer<?, ?>> getParameters() {
		return streamAllLayers();
	}
}
