/*
 * Carries one field's value for the client protocol as three optional XML attributes: id,
 * link_target and value, each omitted from the output while still null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field_value")
public class Field_Value implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	/**
	 * The Java field name differs in case from the attribute name; the annotation, not the field
	 * name, decides what appears in the XML.
	 */
	@XmlAttribute(name = "link_target")
	protected String link_Target;
	@XmlAttribute(name = "value")
	protected String value;

	public void setId(String value) {
		this.id = value;
	}

	public void setLink_Target(String value) {
		this.link_Target = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
