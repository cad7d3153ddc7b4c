/*
 * Describes one field for the client protocol as a JAXB-bound value. Alias, id, column size and
 * sort order travel as XML attributes, while the EXTERNALAPP child and the attribute type travel
 * as nested elements. Because access is by field, JAXB reads and writes the fields directly, so
 * the accessors serve only Java callers.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no XmlRootElement here, so this type is written inside an enclosing element rather than
 * as a document on its own; propOrder puts EXTERNALAPP before type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field_meta_data", propOrder = {"externalapp", "type"})
public class Field_Meta_Data implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "alias")
	protected String alias;
	// Boxed, so an unset size leaves the attribute out of the XML instead of writing zero.
	@XmlAttribute(name = "columnsize")
	protected Integer columnsize;
	@XmlElement(name = "EXTERNALAPP")
	protected EXTERNALAPP_Client externalapp;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "sortorder")
	protected Integer sortorder;
	@XmlElement(name = "type")
	protected Enum_Gui5_Attribute_Type type;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String value) {
		this.alias = value;
	}

	public Integer getColumnsize() {
		return columnsize;
	}

	public void setEXTERNALAPP(EXTERNALAPP_Client value) {
		this.externalapp = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public Integer getSortorder() {
		return sortorder;
	}

	public Enum_Gui5_Attribute_Type getType() {
		return type;
	}

	public void setType(Enum_Gui5_Attribute_Type value) {
		this.type = value;
	}
}
