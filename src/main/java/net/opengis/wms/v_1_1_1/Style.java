/*
 * Binds a Style element of a layer: its Name, Title and any number of LegendURL entries become
 * beans, while unmatched children are kept as DOM elements. JAXB fills the fields directly, so the
 * setters run only when code calls them.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A style of a layer with its legend URLs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "title", "legendURL", "otherElements"})
@XmlRootElement(name = "Style")
public class Style implements WMSConfigElement {

	@XmlElement(name = "Name")
	protected Name name;

	@XmlElement(name = "Title")
	protected Title title;

	@XmlElement(name = "LegendURL")
	protected List<LegendURL> legendURL;

	@XmlAnyElement
	protected List<Element> otherElements;

	public Name getName() {
		return name;
	}

	public void setName(Name value) {
		this.name = value;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title value) {
		this.title = value;
	}

	// Creates the list on first call when the document had no LegendURL, so the result is never
	// null; it is the live list, and adding to it changes this style.
	public List<LegendURL> getLegendURL() {
		if (legendURL == null) {
			legendURL = new ArrayList<LegendURL>();
		}
		return this.legendURL;
	}
}
