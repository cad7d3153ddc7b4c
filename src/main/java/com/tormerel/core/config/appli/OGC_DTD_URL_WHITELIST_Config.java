/*
 * Configures an optional URL whitelist from an OGC_DTD_URL_WHITELIST element: an enabled flag, a
 * comma-separated URL list and a RowID. The flag and the list each fall back to a value in their
 * getter when the attribute is missing.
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
@XmlRootElement(name = "OGC_DTD_URL_WHITELIST")
public class OGC_DTD_URL_WHITELIST_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlAttribute(name = "enabled")
	protected Boolean enabled;

	@XmlAttribute(name = "urls_csv")
	protected String urls_Csv;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public boolean isEnabled() {
		// An absent enabled attribute counts as false, so the whitelist is off unless the XML sets
		// it.
		if (enabled == null) {
			return false;
		}
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getUrls_Csv() {
		// Falls back to a built-in comma-separated list of four schema addresses. A value from the
		// XML replaces the whole list rather than adding to it.
		if (urls_Csv == null) {
			return "http://schemas.opengis.net/wms/1.1.0/capabilities_1_1_0.dtd,http://schemas.opengis.net/wms/1.1.1/capabilities_1_1_1.dtd,http://schemas.opengis.net/wms/1.1.1/WMS_MS_Capabilities.dtd,http://schemas.opengis.net/wms/1.3.0/capabilities_1_3_0.xsd";
		}
		return urls_Csv;
	}

	public void setUrls_Csv(String urls_Csv) {
		this.urls_Csv = urls_Csv;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
