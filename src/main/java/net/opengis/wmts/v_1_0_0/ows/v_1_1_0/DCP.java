package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A distributed computing platform of an operation (only HTTP is defined).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"http"})
@XmlRootElement(name = "DCP")
public class DCP {

	@XmlElement(name = "HTTP")
	protected HTTP http;

	public HTTP getHTTP() {
		return http;
	}
}
