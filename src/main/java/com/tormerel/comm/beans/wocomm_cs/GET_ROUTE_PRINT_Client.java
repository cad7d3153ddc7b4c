/*
 * Carries a GET_ROUTE_PRINT request: an optional MARKUP child element and a printoutput attribute
 * typed by Print_Output_Filetype_List, each with a plain getter and setter.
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
 * The {@code GET_ROUTE_PRINT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_route_print_client", propOrder = {"markup"})
@XmlRootElement(name = "GET_ROUTE_PRINT")
public class GET_ROUTE_PRINT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	// Left out of the XML while null. The getter returns that null as is, so callers must handle a
	// missing output type.
	@XmlAttribute(name = "printoutput")
	protected Print_Output_Filetype_List printoutput;

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public Print_Output_Filetype_List getPrintoutput() {
		return printoutput;
	}

	public void setPrintoutput(Print_Output_Filetype_List value) {
		this.printoutput = value;
	}
}
