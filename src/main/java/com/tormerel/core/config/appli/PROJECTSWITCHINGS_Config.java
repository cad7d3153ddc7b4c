/*
 * Maps a PROJECTSWITCHINGS element to a list of PROJECTSWITCHING children plus an optional RowID.
 * JAXB fills the list field in place during unmarshalling.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * List of PROJECTSWITCHING_Config elements
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "projectswitchings" })
@XmlRootElement(name = "PROJECTSWITCHINGS")
public class PROJECTSWITCHINGS_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	// Initialized eagerly, so an element with no children still yields an empty list. With no
	// setter, the returned list is the only way to change the contents.
	@XmlElement(name = "PROJECTSWITCHING")
	protected List<PROJECTSWITCHING_Config> projectswitchings = new FixedList<PROJECTSWITCHING_Config>();

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the projectswitchings property.
	 */
	public List<PROJECTSWITCHING_Config> getPROJECTSWITCHINGS() {
		// Guards against a null field by installing a fresh empty FixedList before returning it.
		if (projectswitchings == null) {
			projectswitchings = new FixedList<PROJECTSWITCHING_Config>();
		}
		return this.projectswitchings;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
