/*
 * Binds the Request element of a 1.1.1 capabilities document, matched by local name with no
 * namespace: GetMap and GetFeatureInfo children become beans, and every other child element is
 * kept as a raw DOM element.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The operations the server offers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"getMap", "getFeatureInfo", "otherElements"})
public class Request implements WMSConfigElement {

	@XmlElement(name = "GetMap")
	protected GetMap getMap;

	@XmlElement(name = "GetFeatureInfo")
	protected GetFeatureInfo getFeatureInfo;

	// Catches children that neither named field matches; it stays null when there are none, and no
	// getter exposes it.
	@XmlAnyElement
	protected List<Element> otherElements;

	public GetMap getGetMap() {
		return getMap;
	}

	public GetFeatureInfo getGetFeatureInfo() {
		return getFeatureInfo;
	}
}
