/*
 * Carries what is needed to build a layer: the required layer info and map service, a name, and
 * optional alias, thematic styles, dynamic layer definitions, legends keyed by integer and a
 * legend placement. Only the info, the service and the name are fixed at construction. The other
 * values stay null until their setters are called, so callers that need them must call the setters
 * first; DynamicFeatureLayer, for instance, requires non-empty thematic layers.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LayerDescriptor<T extends ServiceMarker> {

	private final String name;
	private final Type_Layer_Info_Syn layerInfo;
	private final MapService<T> mapserviceConfig;

	private LayerPlacement legendRenderer;
	private List<ThematicStyleEntry<T>> thematicLayers;
	private List<Type_Dynamic_Layer_Syn> dynamicLayers;
	private Map<Integer, Type_Layer_Legend> legends;
	private String alias;

	/**
	 * Passes a null display name, so the name comes from the layer info.
	 */
	public LayerDescriptor(final Type_Layer_Info_Syn layerInfo, final MapService<T> config) {
		this(layerInfo, config, null);
	}

	/**
	 * A null layer info or service fails with a NullPointerException. Any non-null display name
	 * wins over layerInfo.getName(). For example, "Parcels" is used even when the info names the
	 * layer differently, and an empty string also counts as given.
	 */
	public LayerDescriptor(final Type_Layer_Info_Syn layerInfo, final MapService<T> config,
		final String displayName) {
		Objects.requireNonNull(layerInfo, "layerInfo");
		Objects.requireNonNull(config, "mapserviceConfig");
		this.layerInfo = layerInfo;
		if (displayName != null)
			this.name = displayName;
		else
			this.name = layerInfo.getName();
		this.mapserviceConfig = config;
	}

	public Type_Layer_Info_Syn getLayerInfo() {
		return layerInfo;
	}

	public MapService<T> getMapserviceConfig() {
		return mapserviceConfig;
	}

	public LayerPlacement getLegendRenderer() {
		return legendRenderer;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public List<Type_Dynamic_Layer_Syn> getDynamicLayers() {
		return dynamicLayers;
	}

	public List<ThematicStyleEntry<T>> getThematicLayers() {
		return thematicLayers;
	}

	public Map<Integer, Type_Layer_Legend> getLegends() {
		return legends;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDynamicLayers(List<Type_Dynamic_Layer_Syn> dynamicLayers) {
		this.dynamicLayers = dynamicLayers;
	}

	public void setThematicLayers(List<ThematicStyleEntry<T>> thematicLayers) {
		this.thematicLayers = thematicLayers;
	}

	public void setLegends(Map<Integer, Type_Layer_Legend> legends) {
		this.legends = legends;
	}

	public void setLegendRenderer(LayerPlacement legendRenderer) {
		this.legendRenderer = legendRenderer;
	}
}
