/*
 * Holds the OnlineResource link of an HTTP Post endpoint, which JAXB fills through the field.
 */
package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The HTTP POST endpoint.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"onlineResource"})
public class Post implements WMSConfigElement {

	@XmlElement(name = "OnlineResource")
	protected OnlineResource onlineResource;

	// Returns null when the Post element lacks an OnlineResource child, so check it before reading
	// the href.
	public OnlineResource getOnlineResource() {
		return onlineResource;
	}
}
