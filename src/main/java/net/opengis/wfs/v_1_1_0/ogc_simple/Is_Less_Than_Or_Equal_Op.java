package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyIsLessThanOrEqualTo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Is_Less_Than_Or_Equal_Op", propOrder = {})
public class Is_Less_Than_Or_Equal_Op extends Scalar_Binary_Op {


}
