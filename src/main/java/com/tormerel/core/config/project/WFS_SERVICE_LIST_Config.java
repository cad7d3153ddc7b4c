/*
 * Holds the WFS_SERVICE elements nested under a WFS_SERVICE_LIST root, plus an optional RowID
 * attribute.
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
@XmlType(name = "", propOrder = { "wfs_SERVICES" })
@XmlRootElement(name = "WFS_SERVICE_LIST")
public class WFS_SERVICE_LIST_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	// Bound through the field, so JAXB fills this list directly while unmarshalling; there is no
	// setter, and the getter hands out this same list.
	@XmlElement(name = "WFS_SERVICE", required = true)
	protected List<WFS_SERVICE_Config> wfs_SERVICES = new FixedList<>();
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// Puts an empty list back if the field was nulled, so callers can rely on a non-null result.
	public List<WFS_SERVICE_Config> getWFS_SERVICES() {
		if (wfs_SERVICES == null) {
			wfs_SERVICES = new FixedList<>();
		}
		return wfs_SERVICES;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
