/*
 * Binds the projectname element, the required child of PROJECT, to RESOURCE_BUNDLE content with no
 * added fields.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "projectname")
public class Projectname_Config extends RESOURCE_BUNDLE implements Serializable
{
	private static final long serialVersionUID = 44441L;
	
}
