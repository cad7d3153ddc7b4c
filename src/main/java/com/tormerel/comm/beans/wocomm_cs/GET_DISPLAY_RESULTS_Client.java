/*
 * Models the GET_DISPLAY_RESULTS request: a record_type attribute bound to Record_Type, then
 * SELECTION and SORTING child elements in the order propOrder fixes. Each field has a direct
 * getter and setter with no checks. Any of the three may be null, in which case JAXB omits that
 * attribute or element when marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_DISPLAY_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_display_results_client", propOrder = {"selection", "sorting"})
@XmlRootElement(name = "GET_DISPLAY_RESULTS")
public class GET_DISPLAY_RESULTS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "record_type")
	protected Record_Type record_Type;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlElement(name = "SORTING")
	protected SORTING_Client sorting;

	public Record_Type getRecord_Type() {
		return record_Type;
	}

	public void setRecord_Type(Record_Type value) {
		this.record_Type = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public SORTING_Client getSORTING() {
		return sorting;
	}

	public void setSORTING(SORTING_Client value) {
		this.sorting = value;
	}
}
