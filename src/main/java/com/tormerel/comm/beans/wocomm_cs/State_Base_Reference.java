/*
 * Holds the display state of one referenced item as XML attributes: visibility, legend, expansion
 * and switching flags plus two reference strings. Flags are stored as nullable Boolean so an
 * attribute missing from input stays distinguishable from an explicit false, while the is-methods
 * collapse both to false for callers. State_Layer_Reference, State_Service_Reference and
 * State_Servicegroup_Reference extend it and add their own attributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_base_reference")
public class State_Base_Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null means the attribute was absent; JAXB writes no attribute for a null field but writes
	 * false for Boolean.FALSE.
	 */
	@XmlAttribute(name = "allowlegend")
	protected Boolean allowlegend;
	@XmlAttribute(name = "expandable")
	protected Boolean expandable;
	@XmlAttribute(name = "expanded")
	protected Boolean expanded;
	@XmlAttribute(name = "hidden")
	protected Boolean hidden;
	/**
	 * Stored as given with no validation; null leaves the attribute out of the output.
	 */
	@XmlAttribute(name = "ref_analysis_style")
	protected String ref_Analysis_Style;
	@XmlAttribute(name = "ref_mapservice")
	protected String ref_Mapservice;
	@XmlAttribute(name = "switchable")
	protected Boolean switchable;
	@XmlAttribute(name = "visible")
	protected Boolean visible;

	/**
	 * An absent value reads as false.
	 */
	public boolean isAllowLegend() {
		return allowlegend != null && allowlegend;
	}

	public void setAllowLegend(Boolean value) {
		// Passing null removes the attribute on the next marshal, while Boolean.FALSE writes
		// allowlegend="false"; both make isAllowLegend return false.
		this.allowlegend = value;
	}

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

	/**
	 * An absent value reads as false.
	 */
	public boolean isHidden() {
		return hidden != null && hidden;
	}

	public void setHidden(Boolean value) {
		this.hidden = value;
	}

	public String getRef_Analysis_Style() {
		return ref_Analysis_Style;
	}

	public void setRef_Analysis_Style(String value) {
		this.ref_Analysis_Style = value;
	}

	public String getRef_Mapservice() {
		return ref_Mapservice;
	}

	public void setRef_Mapservice(String value) {
		this.ref_Mapservice = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isSwitchable() {
		return switchable != null && switchable;
	}

	public void setSwitchable(Boolean value) {
		this.switchable = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isVisible() {
		return visible != null && visible;
	}

	public void setVisible(Boolean value) {
		this.visible = value;
	}
}
