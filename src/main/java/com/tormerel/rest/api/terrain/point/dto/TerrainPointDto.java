/*
 * Response body for a terrain point, holding one Esri point geometry that Gson writes under
 * "geometry" and JAXB writes as a "geometry" element under the "terrainpoint" root.
 */
package com.tormerel.rest.api.terrain.point.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "terrainpoint")
public class TerrainPointDto implements IDtoSerializableAsJson
{
	@Expose
	@SerializedName("geometry")
	private Type_Point geometry;

	@XmlElement(name = "geometry")
	public Type_Point getGeometry()
	{
		return geometry;
	}

	public void setGeometry(Type_Point geometry)
	{
		this.geometry = geometry;
	}
}
