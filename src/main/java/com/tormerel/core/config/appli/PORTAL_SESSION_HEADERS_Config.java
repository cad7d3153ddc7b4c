/*
 * Maps a PORTAL_SESSION_HEADERS element to an ordered list of PORTAL_SESSION_HEADER child configs
 * and an optional RowID. JAXB appends each child into the list field during unmarshalling. With no
 * setter, code edits the collection through the live list the getter returns.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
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
@XmlType(name = "", propOrder = { "portal_SESSION_HEADERS" })
@XmlRootElement(name = "PORTAL_SESSION_HEADERS")
public class PORTAL_SESSION_HEADERS_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlElement(name = "PORTAL_SESSION_HEADER", required = true)
	protected List<PORTAL_SESSION_HEADER_Config> portal_SESSION_HEADERS = new FixedList<PORTAL_SESSION_HEADER_Config>();

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public List<PORTAL_SESSION_HEADER_Config> getPORTAL_SESSION_HEADERS() {
		// Replaces a null field with an empty FixedList, so the getter never returns null and
		// later additions stay attached to this object.
		if (portal_SESSION_HEADERS == null) {
			portal_SESSION_HEADERS = new FixedList<PORTAL_SESSION_HEADER_Config>();
		}
		return portal_SESSION_HEADERS;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
