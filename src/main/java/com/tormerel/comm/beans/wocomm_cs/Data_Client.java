package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code Data} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "data_client", propOrder = {"anies"})
@XmlRootElement(name = "Data")
public class Data_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAnyElement(lax = true)
	protected List<Object> anies;
	@XmlAttribute(name = "jsxid")
	protected String jsxid;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Object> getAnies() {
		if (anies == null) {
			anies = new ArrayList<>();
		}
		return this.anies;
	}

	public String getJsxid() {
		return jsxid;
	}

	public void setJsxid(String value) {
		this.jsxid = value;
	}
}
