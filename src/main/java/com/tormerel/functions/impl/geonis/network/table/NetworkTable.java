package com.tormerel.functions.impl.geonis.network.table;

import com.tormerel.comm.util.Objects;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.RestLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantF;

/**
 * GeonisNetworkTable
 */
public class NetworkTable {

    private final String name;

    private final QueryableLayer<ServiceVariantF> layer;

    /**
     * Constructor
     * 
     * @param layer
     * @param name
     */
    public NetworkTable(QueryableLayer<ServiceVariantF> layer, String name) {
	this.layer = layer;
	this.name = name;
    }

    public String getName() {
	return name;
    }

    public QueryableLayer<?> getLayer() {
	return layer;
    }

    /**
     * @return RestLayer parsed from the layer identifier
     */
    public RestLayer getRestLayer() {
	// Throws NullPointerException when the layer is null.
	return Identifiers.parseNativeLayer(layer.getIdentifier());
    }

    /**
     * @return true if the table has a name and a feature edit layer
     */
    public boolean isEditable() {
	// Void names, null layers and non-feature-edit layers all make the table read-only.
	return !Objects.isVoid(name) && layer != null
		&& layer.isFeatureEditLayer();
    }

    @Override
    public String toString() {
	return "GeonisNetworkTable ["
		+ (name != null ? "name=" + name + ", " : "")
		+ (layer != null ? "layer=" + layer : "") + "]";
    }

}
