/*
 * One feature returned by a nearest search: an identifier, a point geometry and attribute values
 * stored as strings. Fields are exposed to Gson through @Expose and @SerializedName, and to XML
 * through the annotated getters.
 */
package com.tormerel.rest.api.analysis.spatial.nearest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "feature")
public class FeatureDto implements IDtoSerializableAsJson {

	@SerializedName("id")
	@Expose
	private String id;
	
	@SerializedName("geometry")
	@Expose
	private Type_Point geometry;
	
	@SerializedName("attributes")
	@Expose
	private Map<String, String> attributes;
	
	@XmlElement(name = "id")
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@XmlElement(name = "geometry")
	public Type_Point getGeometry() {
		return geometry;
	}
	
	@XmlElement(name = "attributes")
	public Map<String, String> getAttributes() {
		return attributes;
	}
	
	public void setGeometry(Type_Point geometry) {
		this.geometry = geometry;
	}
	
	/**
	 * Creates the map on first use; String.valueOf turns a null value into the text "null", and a
	 * repeated name replaces the earlier value.
	 */
	public void addAttribute(String name, Object value) {
		if (attributes == null) {
			attributes = new HashMap<>();
		}
		attributes.put(name, String.valueOf(value));
	}
}
