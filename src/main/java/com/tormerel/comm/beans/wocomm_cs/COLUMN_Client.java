/*
 * Describes one table column: name, length, precision and scale, four optional flags, and its type
 * as an EGenericType child element, the only element here. Values come in through setters and
 * leave through JAXB's field access. Boxed types mean any unset value is left out of the XML
 * rather than written as zero or false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.fields.EGenericType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COLUMN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "column_client", propOrder = {"type"})
@XmlRootElement(name = "COLUMN")
public class COLUMN_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "is_case_sensitive")
	protected Boolean is_Case_Sensitive;
	@XmlAttribute(name = "is_editable")
	protected Boolean is_Editable;
	@XmlAttribute(name = "is_nullable")
	protected Boolean is_Nullable;
	@XmlAttribute(name = "is_searchable")
	protected Boolean is_Searchable;
	// length, precision and scale are separate Integers with no link enforced between them. For
	// example, precision 10 and scale 2 are stored just as given.
	@XmlAttribute(name = "length")
	protected Integer length;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "precision")
	protected Integer precision;
	@XmlAttribute(name = "scale")
	protected Integer scale;
	// Written as a type child element, the only entry in propOrder, whose content follows
	// EGenericType's own mapping.
	@XmlElement(name = "type")
	protected EGenericType type;

	public void setIs_Case_Sensitive(Boolean value) {
		this.is_Case_Sensitive = value;
	}

	public void setIs_Editable(Boolean value) {
		this.is_Editable = value;
	}

	public void setIs_Nullable(Boolean value) {
		this.is_Nullable = value;
	}

	public void setIs_Searchable(Boolean value) {
		this.is_Searchable = value;
	}

	public void setLength(Integer value) {
		this.length = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setPrecision(Integer value) {
		this.precision = value;
	}

	public void setScale(Integer value) {
		this.scale = value;
	}

	public void setType(EGenericType value) {
		this.type = value;
	}
}
