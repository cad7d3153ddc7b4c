/*
 * Holds the XML-bound settings of the map overlay tool: two optional integer attributes. JAXB
 * reads and writes the fields directly. A field left null stands for an absent attribute, and its
 * getter then supplies a default without storing it. A class left untouched therefore writes back
 * no attribute, and calling a setter with null restores the default.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_mapoverlay_")
@XmlRootElement(name = "TOOL_MAPOVERLAY")
public class TOOL_MAPOVERLAY_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Null when the attribute is missing. getSize then reports 50.
	 */
	@XmlAttribute(name = "size")
	protected BigInteger size;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;

	/**
	 * Builds a new BigInteger of 50 on each call while the field is null, so callers never receive
	 * a shared default instance.
	 */
	public BigInteger getSize() {
		if (size == null) {
			return new BigInteger("50");
		} else {
			return size;
		}
	}

	public void setSize(BigInteger value) {
		this.size = value;
	}

	/**
	 * Reports 0 while unset. Only a value set or unmarshalled here is ever written back out.
	 */
	public BigInteger getTransparency() {
		if (transparency == null) {
			return new BigInteger("0");
		} else {
			return transparency;
		}
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}
}
