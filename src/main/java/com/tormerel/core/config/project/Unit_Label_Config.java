/*
 * Declares the unit_label root element as a RESOURCE_BUNDLE with nothing added, so its content and
 * behaviour all come from that superclass.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "unit_label")
public class Unit_Label_Config extends RESOURCE_BUNDLE implements Serializable{
    private static final long serialVersionUID = 44441L;
}
