/*
 * Holds the print tool settings bound to a TOOL_PRINT XML element. It adds a list of PRINT
 * entries, three optional nested elements and four attributes to Tool_Base_Basic. propOrder fixes
 * the order in which the child elements are written. With field access, absent children and
 * attributes are stored as null. The output type and the two Boolean flags gain defaults only in
 * their getters. The nested elements and ref_projection are returned as stored, so callers must
 * handle null for them.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_print_", propOrder = { "prints", "print_OUTPUTFORMATS", "ags_ONPREMISE_PRINT_SERVICE", "projectionlist" })
@XmlRootElement(name = "TOOL_PRINT")
public class TOOL_PRINT_Config  extends Tool_Base_Basic implements Serializable {

	// Every configuration class here declares this same serialVersionUID. Keeping it fixed keeps
	// Java serialization compatible as long as the fields are compatible.
	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "PRINT")
	protected List<PRINT_Config> prints = new FixedList<PRINT_Config>();
	@XmlElement(name = "PRINT_OUTPUTFORMATS")
	protected PRINT_OUTPUTFORMATS_Config print_OUTPUTFORMATS;
	@XmlElement(name = "AGS_ONPREMISE_PRINT_SERVICE")
	protected AGS_ONPREMISE_PRINT_SERVICE_Config ags_ONPREMISE_PRINT_SERVICE;
	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;
	@XmlAttribute(name = "printoutput")
	protected Print_Output_Filetype_List printoutput;
	@XmlAttribute(name = "do_enable_rotated")
	protected Boolean do_Enable_Rotated;
	@XmlAttribute(name = "show_print_resolution")
	protected Boolean show_Print_Resolution;
	// Converted through AnySimpleTypeAdapter with no default, so an absent ref_projection reads as
	// null.
	@XmlAttribute(name = "ref_projection")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Projection;

	/**
	 * Gets the value of the pRINTS property.
	 * 
	 */
	public List<PRINT_Config> getPRINTS() {
		// Returns the live list, recreating an empty one if the field was nulled. Entries added
		// through it are written out as PRINT children.
		if (prints == null) {
			prints = new FixedList<PRINT_Config>();
		}
		return prints;
	}

	/**
	 * Gets the value of the pRINT_OUTPUTFORMATS property.
	 * 
	 * @return possible object is {@link PRINT_OUTPUTFORMATS_Config }
	 * 
	 */
	public PRINT_OUTPUTFORMATS_Config getPRINT_OUTPUTFORMATS() {
		// No default is applied here: this is null when PRINT_OUTPUTFORMATS is absent from the
		// XML.
		return print_OUTPUTFORMATS;
	}

	/**
	 * Sets the value of the pRINT_OUTPUTFORMATS property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link PRINT_OUTPUTFORMATS_Config }
	 * 
	 */
	public void setPRINT_OUTPUTFORMATS(PRINT_OUTPUTFORMATS_Config value) {
		this.print_OUTPUTFORMATS = value;
	}

	
	public AGS_ONPREMISE_PRINT_SERVICE_Config getAGS_ONPREMISE_PRINT_SERVICE() {
		return ags_ONPREMISE_PRINT_SERVICE;
	}

	
	public void setAGS_ONPREMISE_PRINT_SERVICE(AGS_ONPREMISE_PRINT_SERVICE_Config value) {
		this.ags_ONPREMISE_PRINT_SERVICE = value;
	}

	
	// Null when PROJECTIONLIST is absent. It is stored separately from the ref_projection
	// attribute, and neither one fills in the other.
	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	
	public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
		this.projectionlist = value;
	}

	
	// A missing printoutput attribute reads as PDF. The field stays null, so no attribute is
	// written on output until a value is set.
	public Print_Output_Filetype_List getPrintoutput() {
		if (printoutput == null) {
			return Print_Output_Filetype_List.PDF;
		} else {
			return printoutput;
		}
	}

	
	public void setPrintoutput(Print_Output_Filetype_List value) {
		this.printoutput = value;
	}

	
	// Reads true when do_enable_rotated is absent, as does show_print_resolution below. Setting
	// either one to null brings that default back.
	public boolean isDo_Enable_Rotated() {
		if (do_Enable_Rotated == null) {
			return true;
		} else {
			return do_Enable_Rotated;
		}
	}

	
	public void setDo_Enable_Rotated(Boolean value) {
		this.do_Enable_Rotated = value;
	}

	
	public boolean isShow_Print_Resolution() {
		if (show_Print_Resolution == null) {
			return true;
		} else {
			return show_Print_Resolution;
		}
	}

	
	public void setShow_Print_Resolution(Boolean value) {
		this.show_Print_Resolution = value;
	}


	public Object getRef_Projection() {
		return ref_Projection;
	}


	public void setRef_Projection(Object value) {
		this.ref_Projection = value;
	}

}
