/*
 * Ring geometry whose points are one posList element; its srs attributes are inherited from
 * AbstractGeometryType through AbstractRingType.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A closed linear ring.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinearRingType", propOrder = {"posList"})
public class LinearRingType extends AbstractRingType {

	@XmlElement(name = "posList")
	protected PosList posList;

	public void setPosList(PosList value) {
		this.posList = value;
	}
}
