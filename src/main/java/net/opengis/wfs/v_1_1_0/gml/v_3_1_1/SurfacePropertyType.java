/*
 * Holds one surface as a property value, wrapped in a JAXBElement whose name picks the concrete
 * surface element.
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
 * A surface member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SurfacePropertyType", propOrder = {"_Surface"})
public class SurfacePropertyType implements WFSConfigElement {

	// Polygon is the only element name listed for this field. The wildcard type lets the wrapper
	// carry an AbstractSurfaceType subclass such as PolygonType, and the wrapper's name is what
	// gets written.
	@XmlElementRefs({
		@XmlElementRef(name = "Polygon", namespace = "http://www.opengis.net/gml", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<? extends AbstractSurfaceType> _Surface;

	public void set_Surface(JAXBElement<? extends AbstractSurfaceType> value) {
		this._Surface = value;
	}
}
