package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A polygon with its exterior ring.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PolygonType", propOrder = {"exterior", "interior"})
public class PolygonType extends AbstractSurfaceType {

	@XmlElementRefs({
		@XmlElementRef(name = "exterior", namespace = "http://www.opengis.net/gml", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "outerBoundaryIs", namespace = "http://www.opengis.net/gml", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<AbstractRingPropertyType> exterior;

	@XmlElementRef(name = "innerBoundaryIs", namespace = "http://www.opengis.net/gml", type = JAXBElement.class, required = false)
	protected List<JAXBElement<AbstractRingPropertyType>> interior;

	public void setExterior(JAXBElement<AbstractRingPropertyType> value) {
		this.exterior = value;
	}
}
