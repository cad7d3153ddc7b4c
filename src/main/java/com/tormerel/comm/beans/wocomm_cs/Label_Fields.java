/*
 * Ties one data child element to a queryresult_id attribute, both set through setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label_fields", propOrder = {"data"})
public class Label_Fields implements Serializable {

	private static final long serialVersionUID = 1L;

	// The child element is named lower-case data, and queryresult_Id maps to the attribute
	// queryresult_id.
	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "queryresult_id")
	protected String queryresult_Id;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setQueryresult_Id(String value) {
		this.queryresult_Id = value;
	}
}
