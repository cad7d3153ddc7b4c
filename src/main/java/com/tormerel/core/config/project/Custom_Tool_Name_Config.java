/*
 * Binds the custom_tool_name XML element as an anonymous JAXB type on top of RESOURCE_BUNDLE,
 * declaring no fields of its own, so every mapped value is inherited.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "custom_tool_name")
public class Custom_Tool_Name_Config extends RESOURCE_BUNDLE implements Serializable {

    private static final long serialVersionUID = 44441L;
}
