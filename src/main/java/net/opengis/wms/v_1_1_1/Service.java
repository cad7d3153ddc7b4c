/*
 * Binds the Service element, keeping only its Title as a bean and holding every other child as raw
 * DOM elements in otherElements.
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
 * Service metadata of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"title", "otherElements"})
public class Service implements WMSConfigElement {

	@XmlElement(name = "Title")
	protected Title title;

	// No getter reaches this list; it is filled during unmarshalling so unknown children are not
	// dropped from the bean.
	@XmlAnyElement
	protected List<Element> otherElements;

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title value) {
		this.title = value;
	}
}
