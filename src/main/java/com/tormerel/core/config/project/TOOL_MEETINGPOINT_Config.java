/*
 * Holds the list of MEETINGPTSYM child elements of the meeting point tool. Callers read and change
 * it only through the live list that getMEETINGPTSYMS returns, since the class has no setter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_meetingpoint_", propOrder = { "meetingptsyms", })
@XmlRootElement(name = "TOOL_MEETINGPOINT")
public class TOOL_MEETINGPOINT_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Marked required in the schema mapping, and it starts as an empty FixedList so that callers
	// can add entries before any unmarshalling takes place.
	@XmlElement(name = "MEETINGPTSYM", required = true)
	protected List<MEETINGPTSYM_Config> meetingptsyms = new FixedList<MEETINGPTSYM_Config>();

	// Replaces a null field with a new empty FixedList and then returns the field itself, so
	// changes made by the caller go straight into this configuration.
	public List<MEETINGPTSYM_Config> getMEETINGPTSYMS() {
		if (meetingptsyms == null) {
			meetingptsyms = new FixedList<MEETINGPTSYM_Config>();
		}
		return this.meetingptsyms;
	}
}
