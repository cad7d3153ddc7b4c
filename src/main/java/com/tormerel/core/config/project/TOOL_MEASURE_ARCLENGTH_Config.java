/*
 * Marks the XML root element TOOL_MEASURE_ARCLENGTH. It adds no fields of its own, so everything
 * it carries comes from Tool_Base_Basic.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measurearclength_")
@XmlRootElement(name = "TOOL_MEASURE_ARCLENGTH")
public class TOOL_MEASURE_ARCLENGTH_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

}
