/*
 * Binds a LegendURL element: the Format text of the legend image and the OnlineResource that links
 * to it.
 */
package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A legend graphic of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"format", "onlineResource"})
public class LegendURL implements WMSConfigElement {

	@XmlElement(name = "Format")
	protected String format;

	@XmlElement(name = "OnlineResource")
	protected OnlineResource onlineResource;

	public String getFormat() {
		return format;
	}

	public void setFormat(String value) {
		this.format = value;
	}

	// Returns null when the LegendURL has no OnlineResource child; the link itself sits in that
	// bean's href.
	public OnlineResource getOnlineResource() {
		return onlineResource;
	}
}
