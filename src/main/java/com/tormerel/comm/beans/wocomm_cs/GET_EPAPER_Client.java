package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_EPAPER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_epaper_client", propOrder = {"centerpoint_SCALE", "dynfields", "extent", "markup", "selection"})
@XmlRootElement(name = "GET_EPAPER")
public class GET_EPAPER_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed so that an unset flag stays null and is left out of the marshalled XML rather than
	// written as false.
	@XmlAttribute(name = "allow_field_dialog")
	protected Boolean allow_Field_Dialog;
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlElement(name = "DYNFIELDS")
	protected DYNFIELDS_Client dynfields;
	// BigInteger matches an unbounded XML integer, so a dpi with any number of digits parses
	// without overflow. Code converting it to int must handle values beyond that range.
	@XmlAttribute(name = "dpi")
	protected BigInteger dpi;
	@XmlElement(name = "EXTENT")
	protected Extent extent;
	@XmlAttribute(name = "epaperpage_id")
	protected String epaperpage_Id;
	@XmlAttribute(name = "format")
	protected Epaper_Output_Filetype_List format;
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlAttribute(name = "name")
	protected String name;
	// This is the same Record_Type as the record_type attribute on GET_DISPLAY_RESULTS_Client.
	@XmlAttribute(name = "record_type")
	protected Record_Type record_Type;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "suppress_copyright")
	protected Boolean suppress_Copyright;

	public void setAllow_Field_Dialog(Boolean value) {
		this.allow_Field_Dialog = value;
	}

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public DYNFIELDS_Client getDYNFIELDS() {
		return dynfields;
	}

	public void setDYNFIELDS(DYNFIELDS_Client value) {
		this.dynfields = value;
	}

	public void setDpi(BigInteger value) {
		this.dpi = value;
	}

	public BigInteger getDpi() {
		return dpi;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	public String getEpaperpage_Id() {
		return epaperpage_Id;
	}

	public void setEpaperpage_Id(String value) {
		this.epaperpage_Id = value;
	}

	public Epaper_Output_Filetype_List getFormat() {
		return format;
	}

	public void setFormat(Epaper_Output_Filetype_List value) {
		this.format = value;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getName() {
		return name;
	}

	public void setRecord_Type(Record_Type value) {
		this.record_Type = value;
	}

	public Record_Type getRecord_Type() {
		return record_Type;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSuppress_Copyright(Boolean value) {
		this.suppress_Copyright = value;
	}
}
