/*
 * Represents the ServiceIdentification root element: its Title as a string, and any other children
 * kept as raw DOM.
 */
package net.opengis.wfs.v_1_1_0.ows.v_1_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The identification of the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"title", "otherElements"})
@XmlRootElement(name = "ServiceIdentification")
public class ServiceIdentification implements WFSConfigElement {

	// This field is null when no Title element was present.
	@XmlElement(name = "Title")
	protected String title;

	// Every other identification child is kept here as a DOM element; nothing exposes them.
	@XmlAnyElement
	protected List<Element> otherElements;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}
}
