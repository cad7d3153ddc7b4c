/*
 * Turns a layer identifier, a definition expression and an optional renderer into a
 * Type_Dynamic_Layer_Syn. toDefinition fills a new object in four steps: the id, the expression, a
 * map-layer source and, when a renderer is present, its drawing info. Each call builds a fresh
 * object.
 */
package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.esri.Enum_Layer_Source;
import com.tormerel.comm.beans.esri.Type_Layer_Source_Map;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DynamicLayerDefinition<T extends ServiceMarker> {
	
	
	private final Integer                     layerId;
	private final String                      definitionExpression;
	private final LayerRenderer<T> drawingInfoSource;
	
	
	/**
	 * Used for a plain sublayer. The expression is empty and there is no renderer, so the result
	 * carries id, expression and source but no drawing info.
	 */
	DynamicLayerDefinition(String identifier) {
		this(identifier, "", null);
	}
	
	
	public DynamicLayerDefinition(String layerIdentifier, String definitionExpression, LayerRenderer<T> renderer) {
		// The identifier must parse as a decimal integer, such as "7" giving 7. Anything else
		// makes parseInt throw NumberFormatException before the object exists.
		this.layerId = Integer.parseInt(layerIdentifier);
		this.definitionExpression = definitionExpression;
		this.drawingInfoSource = renderer;
	}
	
	
	public Type_Dynamic_Layer_Syn toDefinition() {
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
		// With no renderer the drawing info stays unset on the definition instead of being set to
		// null.
		if (this.drawingInfoSource == null) {
			return;
		}
		
		syn.setDrawingInfo(this.drawingInfoSource.getDrawingInfo());
	}
	
	
	/**
	 * The source reuses the same id, so with identifier "7" both the definition id and the
	 * source's map layer id are 7.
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
