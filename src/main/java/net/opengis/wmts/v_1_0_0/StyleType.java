/*
 * Binds one wmts:Style of a layer: an OWS title and identifier, plus any number of LegendURL
 * elements kept in document order.
 */
package net.opengis.wmts.v_1_0_0;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.CodeType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.LanguageStringType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A style of a layer with its legend URLs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StyleType", propOrder = {"title", "identifier", "legendURL", "otherElements"})
public class StyleType {

	// A single title that is null when absent, unlike the title list of LayerType.
	@XmlElement(name = "Title", namespace = "http://www.opengis.net/ows/1.1")
	protected LanguageStringType title;

	// Null when the Identifier element is absent; callers must check before calling getValue().
	@XmlElement(name = "Identifier", namespace = "http://www.opengis.net/ows/1.1")
	protected CodeType identifier;

	@XmlElement(name = "LegendURL")
	protected List<LegendURL> legendURL;

	@XmlAnyElement
	protected List<Element> otherElements;

	public LanguageStringType getTitle() {
		return title;
	}

	public void setTitle(LanguageStringType value) {
		this.title = value;
	}

	public CodeType getIdentifier() {
		return identifier;
	}

	public void setIdentifier(CodeType value) {
		this.identifier = value;
	}

	// Legends in document order; it is lazily created like the other list getters, so it is never
	// null.
	public List<LegendURL> getLegendURL() {
		if (legendURL == null) {
			legendURL = new ArrayList<LegendURL>();
		}
		return this.legendURL;
	}
}
