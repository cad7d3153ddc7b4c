/*
 * Holds the SCALEFACTORS project setting: a list of SCALEFACTOR child elements plus an optional
 * RowID attribute. JAXB binds both through field access. The list starts as a FixedList, and
 * getSCALEFACTORS returns the field itself, not a copy. With no list setter, callers change the
 * scale factors through that returned list.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scalefactors" })
@XmlRootElement(name = "SCALEFACTORS")
public class SCALEFACTORS_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;

	// Written as repeated SCALEFACTOR elements directly under SCALEFACTORS, with no wrapper
	// element, in the order the list holds them.
	@XmlElement(name = "SCALEFACTOR", required = true)
	protected List<SCALEFACTOR_Config> scalefactors = new FixedList<SCALEFACTOR_Config>();

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public SCALEFACTORS_Config() {
	}

	/**
	 * Hole scalefactors Werte des Attributs scalefactors
	 */
	public List<SCALEFACTOR_Config> getSCALEFACTORS() {
		// Rebuilds an empty FixedList if the field is null, so the getter never returns null.
		if (scalefactors == null) {
			scalefactors = new FixedList<SCALEFACTOR_Config>();
		}
		return this.scalefactors;
	}

	/**
	 * Hole RowID Wert des Attributs RowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Definiert RowID Wert des Attributs RowID
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Long"}
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}
}
