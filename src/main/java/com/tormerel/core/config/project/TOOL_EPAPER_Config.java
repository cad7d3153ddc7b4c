/*
 * Binds a TOOL_EPAPER element. Every repeated EPAPER child is collected into one list, followed by
 * an optional AGS_ONPREMISE_EPAPER_SERVICE element, in the order fixed by propOrder. The service
 * reference stays null when the element is absent.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * TOOL EPaper - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_epaper_", propOrder = {
    "epapers",
    "ags_ONPREMISE_EPAPER_SERVICE"
})
@XmlRootElement(name = "TOOL_EPAPER")
public class TOOL_EPAPER_Config extends Tool_Base_Epaper implements Serializable {
	private static final long serialVersionUID = 44441L;

	// The list is created here at construction and again lazily in getEPAPERS(), so reads through
	// the getter never see null.
	@XmlElement(name = "EPAPER")
	protected List<EPAPER_Config> epapers = new FixedList<EPAPER_Config>();

	@XmlElement(name = "AGS_ONPREMISE_EPAPER_SERVICE")
	protected AGS_ONPREMISE_EPAPER_SERVICE_Config ags_ONPREMISE_EPAPER_SERVICE;

	/**
	 * Gets the value of the epapers property.
	 * 
	 */
	public List<EPAPER_Config> getEPAPERS() {
		// The guard covers the case where the field is cleared after construction. There is no
		// setter, so entries are added or removed through the returned list.
		if (epapers == null) {
			epapers = new FixedList<EPAPER_Config>();
		}
		return epapers;
	}

	public AGS_ONPREMISE_EPAPER_SERVICE_Config getAGS_ONPREMISE_EPAPER_SERVICE() {
		return ags_ONPREMISE_EPAPER_SERVICE;
	}

	public void setAGS_ONPREMISE_EPAPER_SERVICE(AGS_ONPREMISE_EPAPER_SERVICE_Config ags_ONPREMISE_EPAPER_SERVICE) {
		this.ags_ONPREMISE_EPAPER_SERVICE = ags_ONPREMISE_EPAPER_SERVICE;
	}
}
