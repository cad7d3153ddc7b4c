/*
 * Binds the Service element of a 1.3.0 document, keeping its Title bean and the optional MaxWidth
 * and MaxHeight limits, and holding all other children as DOM elements that no getter exposes.
 */
package net.opengis.wms.v_1_3_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Service metadata of the server: title and image size limits.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"title", "maxWidth", "maxHeight", "otherElements"})
public class Service implements WMSConfigElement {

	@XmlElement(name = "Title")
	protected Title title;

	// Null when the limit is absent; BigInteger keeps large values exact, so compare with
	// compareTo, and note that intValue drops high-order bits.
	@XmlElement(name = "MaxWidth")
	protected BigInteger maxWidth;

	@XmlElement(name = "MaxHeight")
	protected BigInteger maxHeight;

	@XmlAnyElement
	protected List<Element> otherElements;

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title value) {
		this.title = value;
	}

	public BigInteger getMaxWidth() {
		return maxWidth;
	}

	public BigInteger getMaxHeight() {
		return maxHeight;
	}
}
