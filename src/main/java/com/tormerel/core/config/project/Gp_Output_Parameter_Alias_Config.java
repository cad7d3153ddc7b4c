/*
 * Maps the XML element gp_output_parameter_alias onto a RESOURCE_BUNDLE subclass that declares
 * nothing but its serialization id, so its XML content is the inherited one.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "gp_output_parameter_alias")
public class Gp_Output_Parameter_Alias_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

	private static final long serialVersionUID = 44441L;

}
