package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The base of logical operators.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogicOpsType", propOrder = {})
public abstract class LogicOpsType implements WFSConfigElement {


}
