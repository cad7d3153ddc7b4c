/*
 * Binds a sequence of child elements named M_Value, reached only through one lazily created list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "m_values", propOrder = {"m_VALUES"})
public class M_Values implements Serializable {

	private static final long serialVersionUID = 1L;

	// A null list and an empty one both marshal to no children; once unmarshalling fills the
	// field, the getter returns that list.
	@XmlElement(name = "M_Value")
	protected List<M_Value> m_VALUES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<M_Value> getM_VALUES() {
		if (m_VALUES == null) {
			m_VALUES = new ArrayList<>();
		}
		return this.m_VALUES;
	}
}
