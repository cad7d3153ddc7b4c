/*
 * JAXB binds this request as type get_label_features, with a queryresult_id attribute and an
 * optional SELECTION child element, both accessed through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_label_features", propOrder = {"selection"})
public class Get_Label_Features extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Attributes have no place in propOrder, which lists only the SELECTION element.
	@XmlAttribute(name = "queryresult_id")
	protected String queryresult_Id;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getQueryresult_Id() {
		return queryresult_Id;
	}

	public void setQueryresult_Id(String value) {
		this.queryresult_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
