package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Equals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Equals_Op", propOrder = {})
public class Equals_Op extends Spatial_Op {


}
