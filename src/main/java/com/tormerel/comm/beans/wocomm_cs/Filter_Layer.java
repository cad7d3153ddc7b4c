/*
 * Marks one layer, by id, as active or inactive in the client protocol; both values are XML
 * attributes, and either one is left out of the output while null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter_layer")
public class Filter_Layer implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "active")
	protected Boolean active;
	@XmlAttribute(name = "id")
	protected String id;

	public void setActive(Boolean value) {
		this.active = value;
	}

	public void setId(String value) {
		this.id = value;
	}
}
