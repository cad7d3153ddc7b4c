/*
 * Binds the tool_base_export XML type: a Tool_Base subtype adding only a constant lic value, with
 * one config class tied in.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für tool_base_export complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_base_export")
@XmlSeeAlso({

    TOOL_EXTRACT_Config.class
})
public class Tool_Base_Export extends Tool_Base implements Serializable
{
	private static final long serialVersionUID = 44441L;
	// A shared compile-time constant, so no instance can hold a different value.
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice export";

}
