/*
 * Binds the root element tool_description to an anonymous type that takes all its content from
 * RESOURCE_BUNDLE, adding nothing besides the serialization version number.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "tool_description")
public class Tool_Description_Config extends RESOURCE_BUNDLE implements Serializable
{
	private static final long serialVersionUID = 44441L;

}
