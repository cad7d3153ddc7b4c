/*
 * Carries a data child, an HTML text child and three attributes under the VALUES root. Elements
 * come out as data then HTML, as propOrder sets, and every field is write-only from code.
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
 * The {@code VALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "values_client", propOrder = {"data", "html"})
@XmlRootElement(name = "VALUES")
public class VALUES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Data_Client data;
	// The string is written as element text, so any markup in it is escaped by JAXB rather than
	// nested as XML elements.
	@XmlElement(name = "HTML")
	protected String html;
	// A Boolean wrapper, so an unset value means no attribute rather than false.
	@XmlAttribute(name = "has_too_many_values")
	protected Boolean has_Too_Many_Values;
	@XmlAttribute(name = "ref_attr")
	protected String ref_Attr;
	@XmlAttribute(name = "ref_attr_reset")
	protected String ref_Attr_Reset;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setHTML(String value) {
		this.html = value;
	}

	public void setHas_Too_Many_Values(Boolean value) {
		this.has_Too_Many_Values = value;
	}

	public void setRef_Attr(String value) {
		this.ref_Attr = value;
	}

	public void setRef_Attr_Reset(String value) {
		this.ref_Attr_Reset = value;
	}
}
