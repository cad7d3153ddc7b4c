/*
 * Holds the ring of a polygon boundary as an element reference, so the ring arrives wrapped in a
 * JAXBElement whose name picks the element written.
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
 * The ring of a polygon boundary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractRingPropertyType", propOrder = {"abstractRing"})
public class AbstractRingPropertyType implements WFSConfigElement {

	// LinearRing is the only name listed, so pass ObjectFactory.createLinearRing(ring) to the
	// setter. JAXB resolves that name through the factory's @XmlElementDecl.
	@XmlElementRefs({
		@XmlElementRef(name = "LinearRing", namespace = "http://www.opengis.net/gml/3.2", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<? extends AbstractRingType> abstractRing;

	public void setAbstractRing(JAXBElement<? extends AbstractRingType> value) {
		this.abstractRing = value;
	}
}
