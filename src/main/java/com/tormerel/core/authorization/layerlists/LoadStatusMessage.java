/*
 * Turns a LayerLoader.LoadResult into a short status line for the project initialization log. When
 * layers are present it reports their count, and when there are none it explains the status. The
 * default result is an empty OK, so build without setResult returns "got no layers of service".
 */
package com.tormerel.core.authorization.layerlists;

import static com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult.LoadStatus.OK;
import static com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult.LoadStatus.SOME_LAYERS_NOT_AVAILABLE;

import com.tormerel.core.authorization.layerlists.LayerLoader.LoadResult;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.data.layer.user.UserLayer;

import java.util.ArrayList;

class LoadStatusMessage<C extends ConfigParameter, L extends UserLayer> {

	private LoadResult<C, L> result = new LoadResult<>(new ArrayList<>(), OK);

	LoadStatusMessage<C, L> setResult(LoadResult<C, L> result) {
		this.result = result;
		return this;
	}

	String build() {
		// Layers take precedence over status: three layers with status OK give "got 3x layers of
		// service".
		if (!result.getLayers().isEmpty()) {
			return describeResult();
		}
		return describeStatus();
	}

	private String describeResult() {
		if (result.getStatus() == SOME_LAYERS_NOT_AVAILABLE) {
			return describeLayerCount() + " (some layers not available)";
		}
		return describeLayerCount();
	}

	private String describeLayerCount() {
		return "got " + result.getLayers().size() + "x layers of service";
	}

	private String describeStatus() {
		// An empty result whose status is OK falls through to the default text.
		switch (result.getStatus()) {
		case MAP_SERVICE_NOT_AVAILABLE:
			return "ignoring unavailable service";
		case MAP_SERVICE_NOT_DYNAMIC:
			return "ignoring non-dynamic service";
		case LAYERS_NOT_CONFIGURED:
			return "ignoring service (has no configured layers in project element)";
		case SOME_LAYERS_NOT_AVAILABLE:
			return "ignoring service (the layers are not available)";
		default:
			return "got no layers of service";
		}
	}

}
