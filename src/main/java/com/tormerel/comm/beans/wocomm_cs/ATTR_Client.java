/*
 * Describes one ATTR element. Sizes, field name, id, name and the result-header flag go out as
 * attributes, while an optional external-app link and the attribute type go out as child elements
 * in that order. Callers fill it through setters and can read back only the name.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ATTR} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attr_client", propOrder = {"externalapp", "type"})
@XmlRootElement(name = "ATTR")
public class ATTR_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "columnsize")
	protected Integer columnsize;
	@XmlAttribute(name = "decimaldigitcount")
	protected Integer decimaldigitcount;
	@XmlElement(name = "EXTERNALAPP")
	protected EXTERNALAPP_Client externalapp;
	@XmlAttribute(name = "fieldname")
	protected String fieldname;
	// Boxed Long, so a missing id is omitted rather than written as 0.
	@XmlAttribute(name = "id_attr")
	protected Long id_Attr;
	@XmlAttribute(name = "name")
	protected String name;
	// The type comes from another package and is written as a child element named type, not as an
	// attribute.
	@XmlElement(name = "type")
	protected Enum_Gui5_Attribute_Type type;
	@XmlAttribute(name = "use_result_header")
	protected Boolean use_Result_Header;

	public void setColumnsize(Integer value) {
		this.columnsize = value;
	}

	// The setter's camel-case name differs from the field decimaldigitcount; JAXB binds the field,
	// so only the XML name decimaldigitcount appears on the wire.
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

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setType(Enum_Gui5_Attribute_Type value) {
		this.type = value;
	}

	public void setUse_Result_Header(Boolean value) {
		this.use_Result_Header = value;
	}
}
