/*
 * Maps the Capability element of a capabilities document to a bean whose fields JAXB fills
 * directly, so the getters and setters serve only the calling code.
 */
package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The operations (Request) and the layers of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"request", "layer", "otherElements"})
public class Capability implements WMSConfigElement {

	@XmlElement(name = "Request")
	protected Request request;

	@XmlElement(name = "Layer")
	protected Layer layer;

	// Any child element not named Request or Layer is kept here as a DOM element, so marshalling
	// the bean writes it back instead of dropping it.
	@XmlAnyElement
	protected List<Element> otherElements;

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request value) {
		this.request = value;
	}

	public Layer getLayer() {
		return layer;
	}

	public void setLayer(Layer value) {
		this.layer = value;
	}
}
