/*
 * Carries the negate flag shared by filter beans such as Syn_Comparison, mapped to an optional
 * negate attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_filter")
public class Syn_Filter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null means the attribute is absent; setNegate(null) removes it from the output, and isNegate
	 * then reports false.
	 */
	@XmlAttribute(name = "negate")
	protected Boolean negate;

	/**
	 * An absent value reads as false.
	 */
	public boolean isNegate() {
		return negate != null && negate;
	}

	public void setNegate(Boolean value) {
		this.negate = value;
	}
}
