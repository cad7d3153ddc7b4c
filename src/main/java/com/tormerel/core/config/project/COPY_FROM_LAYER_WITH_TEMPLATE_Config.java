/*
 * Extends Layer_Id_Mapping with two attributes for the COPY_FROM_LAYER_WITH_TEMPLATE element: a
 * required inputfield name and an optional default_rotation that reads as 0 when absent.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "COPY_FROM_LAYER_WITH_TEMPLATE")
public class COPY_FROM_LAYER_WITH_TEMPLATE_Config extends Layer_Id_Mapping implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Marked required, yet getInputfield does no check and returns null if the attribute was never
	 * set.
	 */
	@XmlAttribute(name = "inputfield", required = true)
	protected String inputfield;
    
	@XmlAttribute(name = "default_rotation")
	protected Integer default_Rotation;

	/**
	 * Ruft den Wert der inputfield-Eigenschaft ab.
	 */
	public String getInputfield() {
		return inputfield;
	}

	/**
	 * Legt den Wert der inputfield-Eigenschaft fest.
	 */
	public void setInputfield(String value) {
		this.inputfield = value;
	}

	/**
	 * Ruft den Wert der default_Rotation-Eigenschaft ab.
	 */
	public int getDefault_Rotation() {
		// Example: no default_rotation attribute leaves the field null and the getter returns 0;
		// default_rotation="90" returns 90.
		if (default_Rotation == null) {
			return 0;
		} else {
			return default_Rotation;
		}
	}

	/**
	 * Legt den Wert der default_Rotation-Eigenschaft fest.
	 */
	public void setDefault_Rotation(Integer value) {
		this.default_Rotation = value;
	}
}
