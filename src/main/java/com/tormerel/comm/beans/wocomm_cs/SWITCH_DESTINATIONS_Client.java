/*
 * Represents a SWITCH_DESTINATIONS element: source_name and sourcewindow_name attributes plus a
 * repeated SWITCH_DESTINATION_DEF child list. It extends AGui5Bean, and JAXB binds the three
 * fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SWITCH_DESTINATIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "switch_destinations_client", propOrder = {"switch_DESTINATION_DEVES"})
@XmlRootElement(name = "SWITCH_DESTINATIONS")
public class SWITCH_DESTINATIONS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each list entry becomes one SWITCH_DESTINATION_DEF element, in list order; the propOrder
	// entry must match this field name exactly.
	@XmlElement(name = "SWITCH_DESTINATION_DEF")
	protected List<SWITCH_DESTINATION_DEF_Client> switch_DESTINATION_DEVES;
	@XmlAttribute(name = "source_name")
	protected String source_Name;
	@XmlAttribute(name = "sourcewindow_name")
	protected String sourcewindow_Name;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SWITCH_DESTINATION_DEF_Client> getSWITCH_DESTINATION_DEVES() {
		// Created lazily, so callers never get null and can add definitions straight into the
		// returned list; a null or empty list writes no children.
		if (switch_DESTINATION_DEVES == null) {
			switch_DESTINATION_DEVES = new ArrayList<>();
		}
		return this.switch_DESTINATION_DEVES;
	}

	public void setSource_Name(String value) {
		this.source_Name = value;
	}

	public void setSourcewindow_Name(String value) {
		this.sourcewindow_Name = value;
	}
}
