package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.measure.ScaleRange;

/**
 * Dynamic layer that keeps its source definition and legend so that copies can be rebuilt from
 * them.
 */
public class DynamicLayer<T extends ServiceMarker> extends com.tormerel.functions.geoserver.agsrest.map.DynamicLayer<T> {

	private final Type_Dynamic_Layer_Syn dynamicLayer;
	private final Type_Layer_Legend layerLegend;

	protected DynamicLayer(DynamicLayer<T> copyFrom) {
		super(copyFrom);
		// A copy shares the same definition and legend objects with the original; they are not
		// duplicated.
		this.dynamicLayer = copyFrom.dynamicLayer;
		this.layerLegend = copyFrom.layerLegend;
	}

	public DynamicLayer(Type_Dynamic_Layer_Syn ldef, Type_Layer_Legend legend) {
		// Created with no scale limit; drawing info and definition expression come from the
		// definition.
		super(null, ldef.getDrawingInfo(), ScaleRange.NO_LIMIT, legend, ldef.getDefinitionExpression());

		this.dynamicLayer = ldef;
		this.layerLegend = legend;
	}

	public DynamicLayer<T> copyDefinedLayer() {
		return new DynamicLayer<>(this);
	}

	public Type_Layer_Legend getLayerLegend() {
		return layerLegend;
	}

	public Type_Dynamic_Layer_Syn getDynamicLayer() {
		return dynamicLayer;
	}

	/**
	 * All three copy methods return the same kind of copy, built through the copy constructor.
	 */
	@Override
	public com.tormerel.functions.geoserver.agsrest.map.DynamicLayer copyDynamicLayer() {
		return copyDefinedLayer();
	}

	@Override
	public IObjectCopy copy() {
		return copyDefinedLayer();
	}

	@Override
	public MapLayerLegend copyLegend() {
		return copyDefinedLayer();
	}

	/**
	 * The definition of the dynamic layer, as {@link #getDynamicLayer()}.
	 */
	public Type_Dynamic_Layer_Syn getDynamicLayerDefinition() {
		return getDynamicLayer();
	}

	/**
	 * The definition the dynamic layer is drawn from, as {@link #getDynamicLayer()}.
	 */
	public Type_Dynamic_Layer_Syn createDynamicLayer() {
		return getDynamicLayer();
	}

	/**
	 * The drawing info of the layer definition, which holds its label settings (whether labels
	 * are shown and the labeling infos).
	 */
	public com.tormerel.comm.beans.esri.Type_Drawing_Info getLabelSettings() {
		return dynamicLayer.getDrawingInfo();
	}
}
