/*
 * Carries basemap state as four XML attributes: two flags read through null-as-false accessors,
 * plus an identifier string and a switcher string stored as given.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_basemap_model")
public class State_Basemap_Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean wrappers keep absent and false apart in the XML, although isExpandable and
	 * isExpanded report both as false.
	 */
	@XmlAttribute(name = "expandable")
	protected Boolean expandable;
	@XmlAttribute(name = "expanded")
	protected Boolean expanded;
	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;
	/**
	 * Unlike the flags this is a String, so any text is accepted and no null-to-false rule applies
	 * to it.
	 */
	@XmlAttribute(name = "switcher_active")
	protected String switcher_Active;

	/**
	 * An absent value reads as false.
	 */
	public boolean isExpandable() {
		return expandable != null && expandable;
	}

	public void setExpandable(Boolean value) {
		this.expandable = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isExpanded() {
		return expanded != null && expanded;
	}

	public void setExpanded(Boolean value) {
		this.expanded = value;
	}

	public String getId_Basemap_Model() {
		return id_Basemap_Model;
	}

	public void setId_Basemap_Model(String value) {
		this.id_Basemap_Model = value;
	}

	public String getSwitcher_Active() {
		return switcher_Active;
	}

	public void setSwitcher_Active(String value) {
		this.switcher_Active = value;
	}
}
