/*
 * Holds one optional boolean XML attribute, enabled, bound through the field; isEnabled folds its
 * three states (true, false, absent) into two.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_state_item")
public class Tool_State_Item implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a Boolean wrapper so an absent attribute stays null and is omitted on output instead
	 * of being written as false.
	 */
	@XmlAttribute(name = "enabled")
	protected Boolean enabled;

	/**
	 * An absent value reads as false.
	 */
	public boolean isEnabled() {
		return enabled != null && enabled;
	}

	public void setEnabled(Boolean value) {
		this.enabled = value;
	}
}
