package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Or.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Or_Op", propOrder = {})
public class Or_Op extends Logic_Op {


}
