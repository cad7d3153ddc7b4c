/*
 * Binds the XML element quicktool_alias to a RESOURCE_BUNDLE subclass that declares no fields of
 * its own; QUICKTOOL_Config holds one as its required quicktool_alias child element.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "quicktool_alias")
public class Quicktool_Alias_Config extends RESOURCE_BUNDLE implements Serializable
{

	private static final long serialVersionUID = 44441L;

}
