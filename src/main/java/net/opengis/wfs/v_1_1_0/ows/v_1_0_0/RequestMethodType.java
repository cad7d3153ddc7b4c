/*
 * Holds one HTTP endpoint, whose address is the xlink href attribute; HTTP wraps it as a Get or
 * Post entry.
 */
package net.opengis.wfs.v_1_1_0.ows.v_1_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An HTTP endpoint (xlink:href).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestMethodType", propOrder = {})
public class RequestMethodType implements WFSConfigElement {

	// The attribute is bound in the xlink namespace, not in ows, so a plain unqualified href would
	// not be read into this field.
	@XmlAttribute(name = "href", namespace = "http://www.w3.org/1999/xlink")
	protected String href;

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
	}
}
