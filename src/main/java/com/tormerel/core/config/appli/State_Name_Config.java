/*
 * Binds a state_name element by reusing everything inherited from RESOURCE_BUNDLE under its own
 * root name; the class declares no fields or methods beyond the serialVersionUID.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents a state name configuration.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "state_name")
public class State_Name_Config
    extends RESOURCE_BUNDLE implements Serializable
{

	private final static long serialVersionUID = 44442L;

}
