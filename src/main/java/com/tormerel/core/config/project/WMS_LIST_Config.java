/*
 * Wraps the WMS_SERVICE_DESC elements under a WMS_LIST root, together with a RowID attribute and a
 * constant lic attribute.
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
@XmlType(name = "", propOrder = { "wms_SERVICE_DESCS" })
@XmlRootElement(name = "WMS_LIST")
public class WMS_LIST_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	// Filled in place by JAXB through the field; with no setter, callers reach the contents only
	// through getWMS_SERVICE_DESCS, which returns this list itself rather than a copy.
	@XmlElement(name = "WMS_SERVICE_DESC", required = true)
	protected List<WMS_SERVICE_DESC_Config> wms_SERVICE_DESCS = new FixedList<>();
	// A static final constant, so every instance shares the same lic value and there is no setter
	// for it.
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public List<WMS_SERVICE_DESC_Config> getWMS_SERVICE_DESCS() {
		if (wms_SERVICE_DESCS == null) {
			wms_SERVICE_DESCS = new FixedList<>();
		}
		return wms_SERVICE_DESCS;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
