/*
 * Binds an OWS text element, such as ows:Title, as its text content; xml:lang is not bound, so the
 * language of each entry is not kept.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A text in some language (e.g. ows:Title).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LanguageStringType", propOrder = {"value"})
public class LanguageStringType {

	@XmlValue
	protected String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
