/*
 * Builds a Type_Dynamic_Layer_Syn from a numeric layer id, a definition expression and an optional
 * DynamicLayer whose drawing info is copied in. It follows the same steps and rules as
 * DynamicLayerDefinition. It is package-private and takes its renderer as a DynamicLayer of the
 * feature variant rather than a LayerRenderer.
 */
package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.esri.Enum_Layer_Source;
import com.tormerel.comm.beans.esri.Type_Layer_Source_Map;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.functions.geoserver.agsrest.map.DynamicLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureDynamicLayerDefinition {
	
	
	private final Integer                          layerId;
	private final String                           definitionExpression;
	private final DynamicLayer<ServiceVariantF> drawingInfo;
	
	
	/**
	 * Gives an empty expression and no renderer, so the definition gets id, expression and source
	 * but no drawing info.
	 */
	FeatureDynamicLayerDefinition(String identifier) {
		this(identifier, "", null);
	}
	
	
	FeatureDynamicLayerDefinition(String layerIdentifier, String definitionExpression, DynamicLayer<ServiceVariantF> renderer) {
		// Throws NumberFormatException unless the identifier parses as an integer; for example,
		// "12" becomes 12.
		this.layerId = Integer.parseInt(layerIdentifier);
		this.definitionExpression = definitionExpression;
		this.drawingInfo = renderer;
	}
	
	
	Type_Dynamic_Layer_Syn toDefinition() {
		Type_Dynamic_Layer_Syn syn = new Type_Dynamic_Layer_Syn();
		this.applyId(syn);
		this.applyDefinitionExpression(syn);
		this.applySource(syn);
		this.applyDrawingInfo(syn);
		return syn;
	}
	
	
	private void applyId(Type_Dynamic_Layer_Syn syn) {
		syn.setId(this.layerId);
	}
	
	
	private void applyDefinitionExpression(Type_Dynamic_Layer_Syn syn) {
		syn.setDefinitionExpression(this.definitionExpression);
	}
	
	
	private void applyDrawingInfo(Type_Dynamic_Layer_Syn syn) {
		// A null renderer leaves the drawing info unset rather than failing.
		if (this.drawingInfo == null) {
			return;
		}
		
		syn.setDrawingInfo(this.drawingInfo.getDrawingInfo());
	}
	
	
	/**
	 * The source type is MAP_LAYER and its map layer id reuses layerId, so the id and the source
	 * always name the same layer number.
	 */
	private void applySource(Type_Dynamic_Layer_Syn syn) {
		Type_Layer_Source_Map source = new Type_Layer_Source_Map();
		source.setType(Enum_Layer_Source.MAP_LAYER);
		source.setMapLayerId(this.layerId);
		syn.setSource(source);
	}
	
	
	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("layerIdentifier", this.layerId);
		return sb.build();
	}
	
	
}
