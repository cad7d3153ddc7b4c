/*
 * Binds ows ServiceIdentification, mapping repeated Title children to LanguageStringType beans and
 * keeping every other child as a DOM element.
 */
package net.opengis.wfs.v_2_0_0.ows.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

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
 * The identification of the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"titles", "otherElements"})
@XmlRootElement(name = "ServiceIdentification")
public class ServiceIdentification implements WFSConfigElement {

	// Several titles may appear, and they keep their document order.
	@XmlElement(name = "Title")
	protected List<LanguageStringType> titles;

	@XmlAnyElement
	protected List<Element> otherElements;

	// Creates the list lazily and returns it live. With no Title the list is empty, so get(0)
	// would throw IndexOutOfBoundsException.
	public List<LanguageStringType> getTitles() {
		if (titles == null) {
			titles = new ArrayList<LanguageStringType>();
		}
		return this.titles;
	}
}
