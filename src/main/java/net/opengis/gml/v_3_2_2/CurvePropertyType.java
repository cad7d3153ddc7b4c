/*
 * Holds one curve member as an element reference: the setter takes a JAXBElement whose name
 * selects the child element written.
 */
package net.opengis.gml.v_3_2_2;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A curve member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurvePropertyType", propOrder = {"abstractCurve"})
public class CurvePropertyType implements WFSConfigElement {

	// LineString is the only name listed here, so build the value with
	// ObjectFactory.createLineString(line).
	@XmlElementRefs({
		@XmlElementRef(name = "LineString", namespace = "http://www.opengis.net/gml/3.2", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<? extends AbstractCurveType> abstractCurve;

	public void setAbstractCurve(JAXBElement<? extends AbstractCurveType> value) {
		this.abstractCurve = value;
	}
}
