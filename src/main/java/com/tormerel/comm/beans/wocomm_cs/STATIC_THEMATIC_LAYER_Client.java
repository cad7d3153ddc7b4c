/*
 * Represents a STATIC_THEMATIC_LAYER with an id attribute and a repeated STATIC_THEMATIC_STYLE
 * child list, written as one element per entry in list order. JAXB fills the list field during
 * unmarshalling, and Java callers add to it through the getter.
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
 * The {@code STATIC_THEMATIC_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "static_thematic_layer_client", propOrder = {"static_THEMATIC_STYLES"})
@XmlRootElement(name = "STATIC_THEMATIC_LAYER")
public class STATIC_THEMATIC_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	@XmlElement(name = "STATIC_THEMATIC_STYLE")
	protected List<STATIC_THEMATIC_STYLE_Client> static_THEMATIC_STYLES;

	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<STATIC_THEMATIC_STYLE_Client> getSTATIC_THEMATIC_STYLES() {
		// Creating the list on first access means callers never see null; both a null field and an
		// empty list write no style children.
		if (static_THEMATIC_STYLES == null) {
			static_THEMATIC_STYLES = new ArrayList<>();
		}
		return this.static_THEMATIC_STYLES;
	}
}
