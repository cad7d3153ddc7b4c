package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyIsLessThan.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Is_Less_Than_Op", propOrder = {})
public class Is_Less_Than_Op extends Scalar_Binary_Op {


}
