/*
 * Lists the two user events that can act on a search result. Each constant keeps its camel-case
 * XML text, and fromValue() reads that text back.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for searchresultevent
 * 
 * 
 */
@XmlType(name = "searchresult_event_list")
@XmlEnum
public enum Searchresult_Event_List {

	@XmlEnumValue("OnMouseOver")
	ON_MOUSE_OVER("OnMouseOver"), @XmlEnumValue("OnClick")
	ON_CLICK("OnClick");

	private final String value;

	Searchresult_Event_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The comparison is case-sensitive, so "OnClick" maps to ON_CLICK but "onclick" or null throws
	 * IllegalArgumentException.
	 */
	public static Searchresult_Event_List fromValue(final String v) {
		for (final Searchresult_Event_List c : Searchresult_Event_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
