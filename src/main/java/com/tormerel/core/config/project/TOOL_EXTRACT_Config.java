/*
 * JAXB binding for the TOOL_EXTRACT element: when a configuration document is unmarshalled, the
 * EXTRACTPROFILE children fill the profile list, the three optional child elements fill their own
 * fields, and the ref_projection and static_username attributes fill the last two. The propOrder
 * list fixes the order in which the child elements are written back out. Every accessor reads or
 * writes its field directly and supplies no default values.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With field access, JAXB sets the fields itself rather than calling the setters, so any logic
 * added to a setter is skipped during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_extract_", propOrder = { "extractprofiles", "projectionlist", "extractprofile_RASTER",
		"ags_ONPREMISE_EXTRACT_SERVICE" })
@XmlRootElement(name = "TOOL_EXTRACT")
public class TOOL_EXTRACT_Config extends Tool_Base_Export implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Each repeated EXTRACTPROFILE element is added to this list in document order.
	@XmlElement(name = "EXTRACTPROFILE")
	protected List<EXTRACTPROFILE_Config> extractprofiles = new FixedList<EXTRACTPROFILE_Config>();
	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;
	@XmlElement(name = "EXTRACTPROFILE_RASTER")
	protected EXTRACTPROFILE_RASTER_Config extractprofile_RASTER;
	@XmlElement(name = "AGS_ONPREMISE_EXTRACT_SERVICE")
	protected AGS_ONPREMISE_EXTRACT_SERVICE_Config ags_ONPREMISE_EXTRACT_SERVICE;
	// The attribute value passes through AnySimpleTypeAdapter, so the field is typed Object and
	// callers must check its runtime type before use.
	@XmlAttribute(name = "ref_projection")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Projection;
	@XmlAttribute(name = "static_username")
	protected String static_Username;

	// If the field is null, it is replaced with a new empty list, so callers never get null back.
	// The returned list is the stored one, so adding profiles means changing that list.
	public List<EXTRACTPROFILE_Config> getEXTRACTPROFILES() {
		if (extractprofiles == null) {
			extractprofiles = new FixedList<EXTRACTPROFILE_Config>();
		}
		return this.extractprofiles;
	}

	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
		this.projectionlist = value;
	}

	public EXTRACTPROFILE_RASTER_Config getEXTRACTPROFILE_RASTER() {
		return extractprofile_RASTER;
	}

	public void setEXTRACTPROFILE_RASTER(EXTRACTPROFILE_RASTER_Config value) {
		this.extractprofile_RASTER = value;
	}

	public AGS_ONPREMISE_EXTRACT_SERVICE_Config getAGS_ONPREMISE_EXTRACT_SERVICE() {
		return ags_ONPREMISE_EXTRACT_SERVICE;
	}

	public void setAGS_ONPREMISE_EXTRACT_SERVICE(AGS_ONPREMISE_EXTRACT_SERVICE_Config value) {
		this.ags_ONPREMISE_EXTRACT_SERVICE = value;
	}

	/**
	 * Gets the value of the ref_projection property.
	 * 
	 * @return possible object is {@link Object }
	 */
	public Object getRef_Projection() {
		return ref_Projection;
	}

	/**
	 * Sets the value of the ref_projection property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 */
	public void setRef_Projection(Object value) {
		this.ref_Projection = value;
	}

	// No default is applied here, so this returns null when the attribute is missing.
	public String getStatic_Username() {
		return static_Username;
	}

	public void setStatic_Username(String static_Username) {
		this.static_Username = static_Username;
	}

}
