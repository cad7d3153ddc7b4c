/*
 * Holds one key and value pair as attributes of a METAINFO element, the unit that METAINFOS_Client
 * collects in its list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code METAINFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metainfo_client")
@XmlRootElement(name = "METAINFO")
public class METAINFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "key")
	protected String key;
	/**
	 * The field is named value, so the setters assign through this. to avoid the parameter
	 * shadowing it; both attributes are left out of the XML when null.
	 */
	@XmlAttribute(name = "value")
	protected String value;

	public String getKey() {
		return key;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
