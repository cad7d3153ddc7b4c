/*
 * Extends State_Base_Reference with a layer_identifier attribute, inheriting all its flags and
 * reference strings.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_layer_reference")
public class State_Layer_Reference extends State_Base_Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored verbatim with no checks; a null value omits layer_identifier from the marshalled
	 * element, leaving only the inherited attributes.
	 */
	@XmlAttribute(name = "layer_identifier")
	protected String layer_Identifier;

	public String getLayer_Identifier() {
		return layer_Identifier;
	}

	public void setLayer_Identifier(String value) {
		this.layer_Identifier = value;
	}
}
