/*
 * Holds a filter string, a reset flag and a repeated list of Key_Extcall children for the client
 * protocol. The list is filled through its lazily created getter, and each entry is written as its
 * own Key_Extcall element; reset is optional and reads as false when absent.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter_extcall", propOrder = {"key_EXTCALLS"})
public class Filter_Extcall implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "filter")
	protected String filter;
	@XmlElement(name = "Key_Extcall")
	protected List<Key_Extcall> key_EXTCALLS;
	// Boxed, so an unset flag is left out of the XML; isReset turns that null into false for
	// callers.
	@XmlAttribute(name = "reset")
	protected Boolean reset;

	public String getFilter() {
		return filter;
	}

	public void setFilter(String value) {
		this.filter = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Key_Extcall> getKEY_EXTCALLS() {
		if (key_EXTCALLS == null) {
			key_EXTCALLS = new ArrayList<>();
		}
		return this.key_EXTCALLS;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isReset() {
		return reset != null && reset;
	}

	public void setReset(Boolean value) {
		this.reset = value;
	}
}
