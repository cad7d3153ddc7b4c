/*
 * Binds a related_object entry, made of an id attribute and a repeated values child element, each
 * read into one Field_Value. The getter creates the list lazily, so code that builds the object
 * adds items through getValues.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "related_object", propOrder = {"values"})
public class Related_Object implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	@XmlElement(name = "values")
	protected List<Field_Value> values;

	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Field_Value> getValues() {
		// A fresh instance yields an empty list here instead of null.
		if (values == null) {
			values = new ArrayList<>();
		}
		return this.values;
	}
}
