package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attr_client", propOrder = {"externalapp"})
@XmlRootElement(name = "ATTR")
public class ATTR_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "decimaldigitcount")
	protected Integer decimaldigitcount;
	@XmlElement(name = "EXTERNALAPP")
	protected EXTERNALAPP_Client externalapp;
	@XmlAttribute(name = "fieldname")
	protected String fieldname;
	@XmlAttribute(name = "id_attr")
	protected Long id_Attr;
	@XmlAttribute(name = "name")
	protected String name;

	public void setDecimalDigitCount(Integer value) {
		this.decimaldigitcount = value;
	}

	public void setEXTERNALAPP(EXTERNALAPP_Client value) {
		this.externalapp = value;
	}

	public void setFieldname(String value) {
		this.fieldname = value;
	}

	public void setId_Attr(Long value) {
		this.id_Attr = value;
	}

	public void setName(String value) {
		this.name = value;
	}
}
