/*
 * Holds the inputs of one neighbour search, which are set one by one through setters and read by
 * NeighbourQuery. Nothing is checked, so any field left unset stays null or zero.
 */
package com.tormerel.functions.controller.neighbour;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

public class QueryParams {
	/**
	 * Supplies the point geometries the buffer is built around, taken from the request query.
	 */
	private SpatialQueryService<?> layerSource;
	/**
	 * Builds the buffer, counts and queries the features inside it, and measures their distances.
	 */
	private SpatialQueryService<?> featureSource;
	/**
	 * Handed to createBufferResults together with the view and the cursor.
	 */
	private MapService<?> renderSource;
	private ConfiguredQuery request;
	private LayerResultQuery query;
	/**
	 * The configured distance; the search starts at one eighth of it.
	 */
	private ILength distance;
	/**
	 * The points that the final feature distances are measured to.
	 */
	private IPointColl points;
	/**
	 * Serves as the target count for each trial and as the cap on how many features are returned.
	 */
	private int featureLimit;
	private AbstractSelectionLayer dataStore;
	/**
	 * Only its id is used, as the single entry of the set passed to createBufferResults.
	 */
	private CliRecordItem table;
	/**
	 * Used to look up the map scale set on the result client.
	 */
	private LAYER_Config layerConfig;
	/**
	 * Passed both to the buffer measurement and to the final distance measurement.
	 */
	private Measurement_Type_List measurementTypes;

	public SpatialQueryService<?> getLayerSource() {
		return this.layerSource;
	}

	public void setLayerSource(SpatialQueryService<?> layerSource) {
		this.layerSource = layerSource;
	}

	public SpatialQueryService<?> getFeatureSource() {
		return this.featureSource;
	}

	public void setFeatureSource(SpatialQueryService<?> featureSource) {
		this.featureSource = featureSource;
	}

	public MapService<?> getRenderSource() {
		return this.renderSource;
	}

	public void setRenderSource(MapService<?> renderSource) {
		this.renderSource = renderSource;
	}

	public ConfiguredQuery getRequest() {
		return this.request;
	}

	public void setRequest(ConfiguredQuery request) {
		this.request = request;
	}

	public LayerResultQuery getQuery() {
		return this.query;
	}

	public void setQuery(LayerResultQuery query) {
		this.query = query;
	}

	public ILength getDistance() {
		return this.distance;
	}

	public void setDistance(ILength distance) {
		this.distance = distance;
	}

	public IPointColl getPoints() {
		return this.points;
	}

	public void setPoints(IPointColl points) {
		this.points = points;
	}

	public Measurement_Type_List getMeasurementTypes() {
		return this.measurementTypes;
	}

	public void setMeasurementTypes(Measurement_Type_List measurementTypes) {
		this.measurementTypes = measurementTypes;
	}

  public int getFeatureLimit() {
    return this.featureLimit;
  }

  public void setFeatureLimit(int featureLimit) {
    this.featureLimit = featureLimit;
  }

  public AbstractSelectionLayer getDataStore() {
    return this.dataStore;
  }

  public void setDataStore(AbstractSelectionLayer dataStore) {
    this.dataStore = dataStore;
  }

  public CliRecordItem getTable() {
    return this.table;
  }

  public void setTable(CliRecordItem table) {
    this.table = table;
  }

  public LAYER_Config getLayerConfig() {
    return this.layerConfig;
  }

  public void setLayerConfig(LAYER_Config layerConfig) {
    this.layerConfig = layerConfig;
  }
}
