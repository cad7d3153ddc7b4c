/*
 * Gives one line of text about a layer's filter state for the layer table logged while layers
 * load. With no layer it is empty, before filters are initialized it is a fixed placeholder, and
 * after that it shows the attributive query-result filter if one exists, otherwise the layer's
 * extent.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.geom.EnvelopeSyn;

/**
 * Used to centralize description of a service layer
 * for logging.
 */
public class LayerDescriptor<C extends ConfigParameter, L extends UserLayer<?, ?>> {
	
	private L layer;
	private boolean initialized;

	public LayerDescriptor<C, L> setLayer(L layer) {
		this.layer = layer;
		return this;
	}
	
	public LayerDescriptor<C, L> setInitialized(boolean initialized) {
		this.initialized = initialized;
		return this;
	}

	String describe() {
		if (layer == null) {
			return "";
		}
		return describeState();
	}

	@Override
	public String toString() {
		return describe();
	}

	private String describeState() {
		// The initialized flag is checked before any filter is read, so nothing is asked of the
		// layer's filters while they are still being set up.
		if (!initialized) {
			return "unknown - filters not initialized yet";
		}
		if (layer.userFilterFor(FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT) != null) {
			return describeFilterResult();
		}
		return describeExtent();
	}

	private String describeFilterResult() {
		return layer.userFilterFor(FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT).toString();
	}

	private String describeExtent() {
		EnvelopeSyn extent = layer.getExtent();
		if (extent != null) {
			return extent.toString();
		}
		// A layer with neither a query-result filter nor an extent yields an empty string, the
		// same as having no layer.
		return "";
	}

}
