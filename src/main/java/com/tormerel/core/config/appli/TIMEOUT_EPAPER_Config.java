/*
 * JAXB mapping of the TIMEOUT_EPAPER element, binding its timeout and RowID attributes to fields
 * and supplying a default timeout when none is configured.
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
@XmlRootElement(name = "TIMEOUT_EPAPER")
public class TIMEOUT_EPAPER_Config extends BundleConfigParameter implements
		Serializable {

	private static final long serialVersionUID = 44442L;

	@XmlAttribute(name = "timeout")
	protected Integer timeout;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Unboxes the configured value, or returns 10 when the attribute was absent or set to null; an
	 * explicit value, zero or negative included, is returned unchanged.
	 */
	public int getTimeout() {
		if (timeout == null) {
			return 10;
		}
		return timeout.intValue();
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
