package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A distributed computing platform of an operation (only HTTP is defined).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"http"})
public class DCPType implements WMSConfigElement {

	@XmlElement(name = "HTTP")
	protected HTTP http;

	public HTTP getHTTP() {
		return http;
	}
}
