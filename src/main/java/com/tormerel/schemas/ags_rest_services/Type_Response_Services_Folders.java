package com.tormerel.schemas.ags_rest_services;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of an ArcGIS REST services directory: the current version, the sub folders and the
 * services of the requested folder.
 */
public class Type_Response_Services_Folders extends Type_Response_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Double currentVersion;
	protected List<String> folders = new ArrayList<String>();
	protected List<Service> services = new ArrayList<Service>();

	public Double getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(Double value) {
		this.currentVersion = value;
	}

	// Never returns null: a list cleared by unmarshalling is replaced with an empty one.
	public List<String> getFolders() {
		if (folders == null) {
			folders = new ArrayList<String>();
		}
		return folders;
	}

	public List<Service> getServices() {
		if (services == null) {
			services = new ArrayList<Service>();
		}
		return services;
	}
}
