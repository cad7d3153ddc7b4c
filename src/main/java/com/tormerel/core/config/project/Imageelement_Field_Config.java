/*
 * Binds the root element imageelement_field to RESOURCE_BUNDLE without adding any fields, so
 * everything it reads or writes is defined by the superclass.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "")
@XmlRootElement (name = "imageelement_field")
public class Imageelement_Field_Config extends RESOURCE_BUNDLE implements Serializable {
    private static final long serialVersionUID = 44441L;

}
