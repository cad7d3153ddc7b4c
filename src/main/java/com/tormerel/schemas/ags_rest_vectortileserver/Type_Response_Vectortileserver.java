/*
 * Serializable bean for the JSON answer of a vector tile server, holding its version, name, item
 * id, tile scheme, initial and full extents and scale range. Every field has a plain getter and
 * setter, and nothing is computed or checked, so each value stays null until it is set.
 */
package com.tormerel.schemas.ags_rest_vectortileserver;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Tile_Info;

import java.io.Serializable;

/**
 * Answer of an ArcGIS REST vector tile server ({@code .../VectorTileServer?f=json}).
 */
public class Type_Response_Vectortileserver extends Type_Response_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, unlike the Double currentVersion of the services directory answer, so the
	 * version text is never parsed here.
	 */
	protected String currentVersion;
	protected String name;
	protected String serviceItemId;
	/**
	 * The tile scheme of the service; like the two extents below, it is null until set.
	 */
	protected Type_Tile_Info tileInfo;
	protected Type_Envelope initialExtent;
	protected Type_Envelope fullExtent;
	/**
	 * Boxed, so a scale that is not given stays null rather than reading as zero.
	 */
	protected Double minScale;
	protected Double maxScale;

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String value) {
		this.currentVersion = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getServiceItemId() {
		return serviceItemId;
	}

	public void setServiceItemId(String value) {
		this.serviceItemId = value;
	}

	public Type_Tile_Info getTileInfo() {
		return tileInfo;
	}

	public void setTileInfo(Type_Tile_Info value) {
		this.tileInfo = value;
	}

	public Type_Envelope getInitialExtent() {
		return initialExtent;
	}

	public void setInitialExtent(Type_Envelope value) {
		this.initialExtent = value;
	}

	public Type_Envelope getFullExtent() {
		return fullExtent;
	}

	public void setFullExtent(Type_Envelope value) {
		this.fullExtent = value;
	}

	public Double getMinScale() {
		return minScale;
	}

	public void setMinScale(Double value) {
		this.minScale = value;
	}

	public Double getMaxScale() {
		return maxScale;
	}

	public void setMaxScale(Double value) {
		this.maxScale = value;
	}
}
