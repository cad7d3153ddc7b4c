/*
 * Holds one ring of a polygon boundary. The ring is stored as a JAXBElement because @XmlElementRef
 * takes the element name from the wrapper; the value must therefore come from createLinearRing in
 * the GML ObjectFactory to be written as gml:LinearRing. The holder gets its own element name,
 * such as exterior or innerBoundaryIs, from the matching wrapper method of that factory.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * The ring of a polygon boundary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractRingPropertyType", propOrder = {"_Ring"})
public class AbstractRingPropertyType implements WFSConfigElement {

	@XmlElementRefs({
		@XmlElementRef(name = "LinearRing", namespace = "http://www.opengis.net/gml", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<? extends AbstractRingType> _Ring;

	public void set_Ring(JAXBElement<? extends AbstractRingType> value) {
		this._Ring = value;
	}
}
