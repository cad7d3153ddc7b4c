/*
 * Represents one PORTAL_SESSION_HEADER element: a single attr string and an optional RowID, both
 * read straight from XML attributes.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PORTAL_SESSION_HEADER")
public class PORTAL_SESSION_HEADER_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlAttribute(name = "attr", required = true)
	protected String attr;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	
	public String getAttr() {
		// There is no fallback here: if the attr attribute is missing the getter returns null,
		// despite the required flag.
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
