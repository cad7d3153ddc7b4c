package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * And.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "And_Op", propOrder = {})
public class And_Op extends Logic_Op {


}
