/*
 * Models the GET_EXPORT request: an exportoutput attribute of type Export_Output_Filetype_List and
 * an optional SELECTION child element. The getters and setters assign and return the fields
 * without copying them. JAXB binds the same fields directly, so setting a value through either
 * route gives the same marshalled result.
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
 * The {@code GET_EXPORT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_export_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_EXPORT")
public class GET_EXPORT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "exportoutput")
	protected Export_Output_Filetype_List exportoutput;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public Export_Output_Filetype_List getExportoutput() {
		return exportoutput;
	}

	public void setExportoutput(Export_Output_Filetype_List value) {
		this.exportoutput = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
