package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The base of all filter operators.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Generic_Op", propOrder = {})
public abstract class Generic_Op implements WFSConfigElement {


}
