package com.tormerel.schemas.ags_rest_services;

import com.tormerel.comm.beans.comm.Type_Request_Base;

import java.io.Serializable;

/**
 * Request of an ArcGIS REST services directory ({@code /rest/services[/folder]?f=json}); the folder
 * itself is part of the URL, so only the output format is sent as a parameter.
 */
public class Type_Request_Services_Folders extends Type_Request_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String f = "json";

	public String getF() {
		return f;
	}

	public void setF(String value) {
		this.f = value;
	}
}
