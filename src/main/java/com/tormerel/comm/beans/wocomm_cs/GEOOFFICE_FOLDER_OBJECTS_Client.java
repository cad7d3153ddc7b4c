package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Objects_For_Download;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_FOLDER_OBJECTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_folder_objects_client", propOrder = {"objects"})
@XmlRootElement(name = "GEOOFFICE_FOLDER_OBJECTS")
public class GEOOFFICE_FOLDER_OBJECTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "OBJECTS")
	protected List<Type_Gui5_Tool_Geooffice_Objects_For_Download> objects;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Type_Gui5_Tool_Geooffice_Objects_For_Download> getOBJECTS() {
		if (objects == null) {
			objects = new ArrayList<>();
		}
		return this.objects;
	}
}
