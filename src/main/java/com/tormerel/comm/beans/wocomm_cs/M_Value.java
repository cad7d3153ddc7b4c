/*
 * Binds a numeric pair, m_from and m_to, that M_Values holds in a list and M_Value_Key extends
 * with a key.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "m_value")
public class M_Value implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Double allows null for an absent bound; nothing requires m_from to be at most m_to, so 5.0
	 * and 2.0 bind as given.
	 */
	@XmlAttribute(name = "m_from")
	protected Double m_From;
	@XmlAttribute(name = "m_to")
	protected Double m_To;

	public Double getM_From() {
		return m_From;
	}

	public void setM_From(Double value) {
		this.m_From = value;
	}

	public Double getM_To() {
		return m_To;
	}

	public void setM_To(Double value) {
		this.m_To = value;
	}
}
