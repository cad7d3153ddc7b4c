/*
 * Holds one surface member as an element reference, so the value is a JAXBElement whose name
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
 * A surface member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SurfacePropertyType", propOrder = {"abstractSurface"})
public class SurfacePropertyType implements WFSConfigElement {

	// Polygon is the only name listed, so pass ObjectFactory.createPolygon(polygon). JAXB matches
	// it to that factory's @XmlElementDecl.
	@XmlElementRefs({
		@XmlElementRef(name = "Polygon", namespace = "http://www.opengis.net/gml/3.2", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<? extends AbstractSurfaceType> abstractSurface;

	public void setAbstractSurface(JAXBElement<? extends AbstractSurfaceType> value) {
		this.abstractSurface = value;
	}
}
