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
 * JAXB binds fields directly, so XML element names come from the field annotations and propOrder
 * must list these field names exactly; renaming a field without updating propOrder breaks the JAXB
 * context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_esriprint", propOrder = { "esri_PRINT_TEMPLATES", "esri_PRINT_OUTPUTFORMATS",
		"ags_REST_GPPRINTINGTOOLS", "projectionlist" })
@XmlRootElement(name = "TOOL_ESRI_PRINT")
public class TOOL_ESRI_PRINT_Config extends Tool_Base_Standard implements Serializable {

	// All tool config classes share this serialVersionUID; changing the fields' types breaks
	// deserialization of previously serialized instances unless it is bumped.
	private static final long serialVersionUID = 44441L;

	// Repeated ESRI_PRINT_TEMPLATE elements are collected into this list, which has no setter;
	// callers modify it through the getter.
	@XmlElement(name = "ESRI_PRINT_TEMPLATE")
	protected List<ESRI_PRINT_TEMPLATE_Config> esri_PRINT_TEMPLATES = new FixedList<ESRI_PRINT_TEMPLATE_Config>();
	@XmlElement(name = "ESRI_PRINT_OUTPUTFORMATS")
	protected ESRI_PRINT_OUTPUTFORMATS_Config esri_PRINT_OUTPUTFORMATS;
	// Marked required in the schema, but nothing here rejects a null value at runtime.
	@XmlElement(name = "AGS_REST_GPPRINTINGTOOLS", required = true)
	protected AGS_REST_GPPRINTINGTOOLS_Config ags_REST_GPPRINTINGTOOLS;
	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;
	@XmlAttribute(name = "printoutput")
	protected Esriprint_Output_Filetype_List printoutput;
	@XmlAttribute(name = "do_enable_rotated")
	protected Boolean do_Enable_Rotated;
	@XmlAttribute(name = "show_print_resolution")
	protected Boolean show_Print_Resolution;
	// Accepts any simple XML type, so callers must check the runtime type of the value rather than
	// assume a String.
	@XmlAttribute(name = "ref_projection")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Projection;

	// Returns the live list, never null; a list nulled out (for example by deserialization) is
	// replaced with an empty FixedList on first access.
	public List<ESRI_PRINT_TEMPLATE_Config> getESRI_PRINT_TEMPLATES() {
		if (esri_PRINT_TEMPLATES == null) {
			esri_PRINT_TEMPLATES = new FixedList<ESRI_PRINT_TEMPLATE_Config>();
		}
		return this.esri_PRINT_TEMPLATES;
	}

	public ESRI_PRINT_OUTPUTFORMATS_Config getESRI_PRINT_OUTPUTFORMATS() {
		return esri_PRINT_OUTPUTFORMATS;
	}

	public void setESRI_PRINT_OUTPUTFORMATS(ESRI_PRINT_OUTPUTFORMATS_Config value) {
		this.esri_PRINT_OUTPUTFORMATS = value;
	}

	public AGS_REST_GPPRINTINGTOOLS_Config getAGS_REST_GPPRINTINGTOOLS() {
		return ags_REST_GPPRINTINGTOOLS;
	}

	public void setAGS_REST_GPPRINTINGTOOLS(AGS_REST_GPPRINTINGTOOLS_Config value) {
		this.ags_REST_GPPRINTINGTOOLS = value;
	}

	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
		this.projectionlist = value;
	}

	/**
	 * Gets the value of the printoutput property, PDF if unset.
	 * 
	 * @return possible object is {@link Esriprint_Output_Filetype_List }
	 */
	public Esriprint_Output_Filetype_List getPrintoutput() {
		// A missing printoutput attribute reads as PDF, but the field stays null, so marshalling
		// omits the attribute again.
		if (printoutput == null) {
			return Esriprint_Output_Filetype_List.PDF;
		}
		return printoutput;
	}

	/**
	 * Sets the value of the printoutput property.
	 * 
	 * @param value
	 *            allowed object is {@link Esriprint_Output_Filetype_List }
	 */
	public void setPrintoutput(Esriprint_Output_Filetype_List value) {
		this.printoutput = value;
	}

	/**
	 * Gets the value of the do_Enable_Rotated property, true if unset.
	 */
	public boolean isDo_Enable_Rotated() {
		// Unset means enabled; only an explicit false turns rotation off.
		if (do_Enable_Rotated == null) {
			return true;
		}
		return do_Enable_Rotated;
	}

	/**
	 * Sets the value of the do_Enable_Rotated property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setDo_Enable_Rotated(Boolean value) {
		this.do_Enable_Rotated = value;
	}

	/**
	 * Gets the value of the show_Print_Resolution property, true if unset.
	 */
	public boolean isShow_Print_Resolution() {
		// Unset means shown; only an explicit false hides the print resolution.
		if (show_Print_Resolution == null) {
			return true;
		}
		return show_Print_Resolution;
	}

	/**
	 * Sets the value of the show_Print_Resolution property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setShow_Print_Resolution(Boolean value) {
		this.show_Print_Resolution = value;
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

}
