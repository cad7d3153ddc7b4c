/*
 * Lists the three ways a search result can update the map. Each constant carries the
 * space-separated text used in XML, and fromValue() turns that text back into a constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for search_mapmode
 * 
 * 
 */
@XmlType(name = "search_mapmode_list")
@XmlEnum
public enum Search_Mapmode_List {

	@XmlEnumValue("map and zoom")
	MAP___AND___ZOOM("map and zoom"),

	@XmlEnumValue("map and pan")
	MAP___AND___PAN("map and pan"),

	@XmlEnumValue("no map update")
	NO___MAP___UPDATE("no map update");

	private final String value;

	Search_Mapmode_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Scans the constants in declaration order with exact matching, so "map and pan" yields
	 * MAP___AND___PAN, and any other text or null throws IllegalArgumentException.
	 */
	public static Search_Mapmode_List fromValue(final String v) {
		for (final Search_Mapmode_List c : Search_Mapmode_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
