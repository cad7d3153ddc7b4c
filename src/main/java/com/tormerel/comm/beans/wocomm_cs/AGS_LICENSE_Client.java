/*
 * Describes the AGS_LICENSE element as a license name and a core count, both attributes set by
 * callers and written by JAXB directly from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code AGS_LICENSE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_license_client")
@XmlRootElement(name = "AGS_LICENSE")
public class AGS_LICENSE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so an unset count is left out of the XML instead of appearing as 0.
	 */
	@XmlAttribute(name = "core_count")
	protected Integer core_Count;
	@XmlAttribute(name = "name")
	protected String name;

	public void setCore_Count(Integer value) {
		this.core_Count = value;
	}

	public void setName(String value) {
		this.name = value;
	}
}
