/*
 * Binds a wmts:LegendURL element through two attributes, the legend image's MIME format and its
 * xlink:href.
 */
package net.opengis.wmts.v_1_0_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A legend graphic of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "LegendURL")
public class LegendURL {

	@XmlAttribute(name = "format")
	protected String format;

	// href is bound in the XLink namespace, so an unqualified href attribute does not bind here
	// and leaves the field null.
	@XmlAttribute(name = "href", namespace = "http://www.w3.org/1999/xlink")
	protected String href;

	public String getFormat() {
		return format;
	}

	public void setFormat(String value) {
		this.format = value;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
	}
}
