/*
 * Maps the CUSTOMTOOL_LEVEL_SKETCH element, which carries only a RowID attribute on top of what
 * ProjectConfigParameter supplies; unlike the identify and advanced levels it does not extend
 * Customtool_Simple_Level.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_sketch_level")
@XmlRootElement(name = "CUSTOMTOOL_LEVEL_SKETCH")
public class CUSTOMTOOL_LEVEL_SKETCH_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Boxed Long so an absent RowID stays null.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
