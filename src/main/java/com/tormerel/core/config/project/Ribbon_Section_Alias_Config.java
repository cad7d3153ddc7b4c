/*
 * Binds the inherited RESOURCE_BUNDLE content to the ribbon_section_alias root element as an
 * anonymous XML type, adding nothing of its own.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ribbon_section_alias")
public class Ribbon_Section_Alias_Config extends RESOURCE_BUNDLE implements Serializable {

	private final static long serialVersionUID = 44441L;

}
