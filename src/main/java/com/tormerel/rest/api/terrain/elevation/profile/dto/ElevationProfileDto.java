/*
 * Holds an elevation profile result, a 3D polyline plus a cell size, serialized as JSON through
 * the exposed fields and as XML through the annotated getters.
 */
package com.tormerel.rest.api.terrain.elevation.profile.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "terrainpoint")
public class ElevationProfileDto implements IDtoSerializableAsJson {

	@Expose
	@SerializedName("profile")
	private Type_Polyline geometry;

	@Expose
	@SerializedName("cellSize")
	private Double cellSize;

	@XmlElement(name = "profile")
	public Type_Polyline getGeometry() {
		return geometry;
	}

	public void setGeometry(Type_Polyline geometry) {
		this.geometry = geometry;
	}

	@XmlElement(name = "cellSize")
	public double getCellSize() {
		return cellSize;
	}

	public void setCellSize(double cellSize) {
		this.cellSize = cellSize;
	}

}
