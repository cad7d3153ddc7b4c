/*
 * Creates a layer with a layer definition and a feature set. The definition carries the given
 * geometry type and drawing info; the feature set holds an empty feature array that features can
 * be added to later.
 */
package com.tormerel.functions.impl.webmap.step.builder;

import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Feature_Set;
import com.tormerel.comm.beans.esri.Type_Layer_Definition;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.functions.geoserver.ComparisonUtil;
import com.tormerel.functions.geoserver.Transparency;

public final class LayerFactory {
	
	private LayerFactory() {
		// defensive code for utility class
	}


	public static Type_Layer createLayer(Transparency transparency, Enum_Geometry_Type geometryTypeOfTrafficLayer) {
		
		Type_Layer layer = new Type_Layer();
		applyDefinition(transparency, geometryTypeOfTrafficLayer, layer);
		// The layer gets a feature set whose feature array is non-null but empty.
		attachEmptyFeatureSet(layer);

		return layer;
	}

	
	private static void applyDefinition(Transparency transparency, Enum_Geometry_Type geometryType, Type_Layer layer) {
		Type_Layer_Definition layerDefinition = new Type_Layer_Definition();
		applyDrawingInfo(transparency, layerDefinition);
		layerDefinition.setGeometryType(geometryType);
		layer.setLayerDefinition(layerDefinition);
	}

	private static void attachEmptyFeatureSet(Type_Layer layer) {
		Type_Feature_Set featureSet = new Type_Feature_Set();
		featureSet.setFeatures(new Array_Of_Feature());
		layer.setFeatureSet(featureSet);
	}

	
	private static void applyDrawingInfo(Transparency transparency, Type_Layer_Definition layerDefinition) {
		Type_Drawing_Info drawingInfo = new Type_Drawing_Info();
		// Transparency is written only when ComparisonUtil.isDefault says it differs from the
		// default. Otherwise the drawing info is attached without a transparency value.
		if (!ComparisonUtil.isDefault(transparency)) {
			drawingInfo.setTransparency((double)transparency.getTransparency());
		}
		layerDefinition.setDrawingInfo(drawingInfo);
	}
	
	
	

}
