package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Intersects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Intersects_Op", propOrder = {})
public class Intersects_Op extends Spatial_Op {


}
