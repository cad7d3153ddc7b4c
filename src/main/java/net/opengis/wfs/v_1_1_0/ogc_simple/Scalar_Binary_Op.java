package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A binary comparison operator (two expressions).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryComparisonOpType", propOrder = {})
public abstract class Scalar_Binary_Op extends Scalar_Op {


}
