/*
 * Web session DTO for Gson and JAXB with an id, the client software and a subsession count. Fields
 * that are never set stay null, so a DTO filled with the id alone carries only the id.
 */
package com.tormerel.rest.api.session.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "websession")
public class WebsessionDto implements IDtoSerializableAsJson {

	@Expose
	@SerializedName("id")
	private String sessionId;

	@Expose
	@SerializedName("clientSoftware")
	private String clientSoftware;

	/**
	 * Stored as a String, so it serializes as a JSON string: a count of 3 becomes "3". The setter
	 * takes an int and converts it, while the getter returns the String.
	 */
	@Expose
	@SerializedName("subsessionsCount")
	private String subsessionsCount;

	@XmlElement(name = "id")
	public String getId() {
		return sessionId;
	}

	/**
	 * Writes sessionId. The accessor name differs from the field name, but both map to "id".
	 */
	public void setId(String sessionId) {
		this.sessionId = sessionId;
	}

	@XmlElement(name = "clientSoftware")
	public String getClientSoftware() {
		return clientSoftware;
	}

	public void setClientSoftware(String clientSoftware) {
		this.clientSoftware = clientSoftware;
	}

	@XmlElement(name = "subsessionsCount")
	public String getSubsessionsCount() {
		return subsessionsCount;
	}

	public void setSubsessionsCount(int count) {
		this.subsessionsCount = String.valueOf(count);
	}
	
}
