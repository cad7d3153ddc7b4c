/*
 * Binds a PRINT_GENERIC_ELEMENTS XML element through JAXB field access. It holds a RowID attribute
 * and a repeated PRINT_GENERIC_ELEMENT child list, which is filled in place and read back through
 * a getter that never returns null.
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
@XmlType(name = "", propOrder = { "print_GENERIC_ELEMENTS" })
@XmlRootElement(name = "PRINT_GENERIC_ELEMENTS")
public class PRINT_GENERIC_ELEMENTS_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	 
	// The list starts out empty and has no setter, so callers add or remove elements on the list
	// object that the getter returns.
	@XmlElement(name = "PRINT_GENERIC_ELEMENT", required = true)
    protected List<PRINT_GENERIC_ELEMENT_Config> print_GENERIC_ELEMENTS = new FixedList<PRINT_GENERIC_ELEMENT_Config>();

	@XmlAttribute(name = "RowID")
    protected Long rowID;
	
	// If the field is null, a new empty list is stored first, so the result is never null and
	// repeated calls hand back the same list.
	public List<PRINT_GENERIC_ELEMENT_Config> getPRINT_GENERIC_ELEMENTS() {
		if(print_GENERIC_ELEMENTS == null){
			this.print_GENERIC_ELEMENTS = new FixedList<PRINT_GENERIC_ELEMENT_Config>();
		}
		return this.print_GENERIC_ELEMENTS;
	}
	
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
