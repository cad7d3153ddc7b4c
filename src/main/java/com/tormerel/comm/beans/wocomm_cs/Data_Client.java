package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "data_client", propOrder = {"jsxid"})
public class Data_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAnyElement(lax = true)
	protected List<Object> anies;
	@XmlElement(name = "jsxid")
	protected Q__Data_Client__Jsxid jsxid;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Object> getAnies() {
		if (anies == null) {
			anies = new ArrayList<>();
		}
		return this.anies;
	}

	public Q__Data_Client__Jsxid getJsxid() {
		return jsxid;
	}

	public void setJsxid(Q__Data_Client__Jsxid value) {
		this.jsxid = value;
	}
}
