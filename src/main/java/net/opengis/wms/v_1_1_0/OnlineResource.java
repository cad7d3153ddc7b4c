/*
 * Binds the href attribute of an OnlineResource element.
 */
package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A link (xlink:href).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
public class OnlineResource implements WMSConfigElement {

	// Only an href in the XLink namespace matches here, so an href without that namespace is not
	// read and getHref returns null.
	@XmlAttribute(name = "href", namespace = "http://www.w3.org/1999/xlink")
	protected String href;

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
	}
}
