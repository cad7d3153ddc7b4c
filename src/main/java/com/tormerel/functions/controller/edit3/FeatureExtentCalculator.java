/*
 * Computes the map center and scale that frame a set of features on an editable layer for a given
 * display size. The envelope of the features comes from the layer's query service. The center's
 * scale is then combined with the scale configured on the first layer that refers to the edit
 * layer. Null is returned when the resource is unsupported or no envelope can be found.
 */
package com.tormerel.functions.controller.edit3;

import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Level;

public class FeatureExtentCalculator {

	private FeatureExtentCalculator() {
	}

	public static Center calculateCenter(EditableLayer<?> editableLayer, List<String> objectIds, int width, int height,
			ILengthUnit lengthUnit) {
		if (isUnsupported(editableLayer)) {
			return null;
		}
		return extent(editableLayer, objectIds, width, height, lengthUnit);
	}

	private static Center extent(EditableLayer<?> editableLayer, List<String> objectIds, int width, int height,
			ILengthUnit lengthUnit) {
		LayerQueryable<?> layerQueryable = LayerResources.getQueryService(editableLayer);
		SubsessionEditingQuery editingQuery = new SubsessionEditingQuery(editableLayer, objectIds);
		// The query service must be a SpatialQueryService, otherwise the cast throws
		// ClassCastException; the object ids restrict the query to those features.
		EnvelopeSyn envelope = ((SpatialQueryService) layerQueryable).computeEnvelope(Collections.singletonList(editingQuery));
		if (envelope == null) {
			if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
				Logs.CONTROLLER.warn(
						"Not able to create the Extent for QueryDescirption: " + editingQuery + 
						", it could be that a Definition Query is defined on the Layer.");
			}
			return null;
		}
		// The center is computed with no rotation and low resolution for the given display width
		// and height.
		Center center = MapViewUtils.centerFromEnvelope(envelope, Angles.zero(),
				Resolutions.LOW, lengthUnit, width, height);
		// layerScale stays 0 when there is no referring layer or it has no scale configured; the
		// computed center scale is then passed with that 0 to DiscreteScales.
		double layerScale = 0;
		@SuppressWarnings("unchecked")
		List<LAYER_Config> referers = ((LAYERID_MAPPING_Config) editableLayer.getEditConfig().getRef_Layerid_Mapping())
				.getReferers(LAYER_Config.class);
		if (referers != null && !referers.isEmpty()) {
			LAYER_Config layer_Config = referers.get(0);
			if (layer_Config.getLayer_Scale() != null) {
				layerScale = layer_Config.getLayer_Scale().doubleValue();
			}
		}
		double scale = center.getScale();
		center.setScale(DiscreteScales.withDefaultScale(scale, layerScale));
		return center;
	}
	
	// no center is computed for resources that are no service layers or are WFS feature types
	private static boolean isUnsupported(EditableLayer<?> editableLayer) {
		// A layer with no resource counts as supported and goes on to the envelope query.
		return editableLayer.getResource() != null
				&& (editableLayer.getResource().isNotServiceLayer()
						|| (editableLayer.getResource() instanceof WfsFeatureTypeApi));
	}

}
