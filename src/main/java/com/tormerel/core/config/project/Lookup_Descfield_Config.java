/*
 * Maps the lookup_descfield root element as an anonymous JAXB type, adding nothing beyond the
 * fields inherited from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>lookup_descfield 元素的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "lookup_descfield")
public class Lookup_Descfield_Config extends RESOURCE_BUNDLE implements Serializable
{

	/**
	 * The explicit value keeps serialized objects compatible across recompiles; altering it breaks
	 * reading streams written earlier.
	 */
	private static final long serialVersionUID = 44441L;

}
