/*
 * Groups the label settings of one layer: any number of LABEL_FIELDS entries, then one
 * LABEL_VIEWS, with the layer id as an attribute. The list is filled through getLABEL_FIELDS and
 * the rest through setters, while JAXB reads the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LABEL_STYLES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label_styles_client", propOrder = {"label_FIELDS", "label_VIEWS"})
@XmlRootElement(name = "LABEL_STYLES")
public class LABEL_STYLES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Written as repeated LABEL_FIELDS elements without a wrapper, and before LABEL_VIEWS because
	// propOrder requires it.
	@XmlElement(name = "LABEL_FIELDS")
	protected List<Label_Fields> label_FIELDS;
	@XmlElement(name = "LABEL_VIEWS")
	protected Label_Views label_VIEWS;
	@XmlAttribute(name = "layerid")
	protected String layerid;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Label_Fields> getLABEL_FIELDS() {
		// Lazy creation keeps the field null until first use, so unmarshalling a document without
		// LABEL_FIELDS may leave it null.
		if (label_FIELDS == null) {
			label_FIELDS = new ArrayList<>();
		}
		return this.label_FIELDS;
	}

	public void setLABEL_VIEWS(Label_Views value) {
		this.label_VIEWS = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}
}
