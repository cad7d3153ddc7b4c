package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Contains_Op", propOrder = {})
public class Contains_Op extends Spatial_Op {


}
