/*
 * A surface whose boundary is one exterior child. The ring inside must already be set on an
 * AbstractRingPropertyType through ObjectFactory.createLinearRing before that property is set
 * here.
 */
package net.opengis.gml.v_3_2_2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A polygon with its exterior ring.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PolygonType", propOrder = {"exterior"})
public class PolygonType extends AbstractSurfaceType {

	@XmlElement(name = "exterior")
	protected AbstractRingPropertyType exterior;

	public void setExterior(AbstractRingPropertyType value) {
		this.exterior = value;
	}
}
