package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The base of rings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractRingType", propOrder = {})
public abstract class AbstractRingType extends AbstractGeometryType {


}
