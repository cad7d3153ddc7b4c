package com.tormerel.functions.geoserver.agsrest.vectortile.request;

import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.tasks.VectorTileServiceTask;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;

/**
 * The description request a vector tile service is initialised with: {@link #load()} sends it,
 * the getters read the answer.
 */
public class VectorTileServiceRequest {

	private final VectorTileServiceTask task;

	public VectorTileServiceRequest(VectorTileService service) {
		this.task = new VectorTileServiceTask(service);
	}

	public void load() {
		this.task.execute();
	}

	/**
	 * The spatial reference of the tiling scheme.
	 */
	public ISpatialReference onSuccess() {
		return this.task.getSpatialReference();
	}

	public EnvelopeSyn getInitialExtent() {
		return this.task.getInitialExtent();
	}

	public EnvelopeSyn getFullExtent() {
		return this.task.getFullExtent();
	}

	public ScaleRange<Double> getScaleRange() {
		return this.task.getScaleRange();
	}

	public String getServiceItemId() {
		return this.task.getServiceItemId();
	}

	public String getVersion() {
		return this.task.getVersion();
	}
}
