package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_FOLDERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_folders_client", propOrder = {"geooffice_FOLDERS"})
@XmlRootElement(name = "GEOOFFICE_FOLDERS")
public class GEOOFFICE_FOLDERS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOOFFICE_FOLDER")
	protected List<GEOOFFICE_FOLDER_Client> geooffice_FOLDERS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<GEOOFFICE_FOLDER_Client> getGEOOFFICE_FOLDERS() {
		if (geooffice_FOLDERS == null) {
			geooffice_FOLDERS = new ArrayList<>();
		}
		return this.geooffice_FOLDERS;
	}
}
