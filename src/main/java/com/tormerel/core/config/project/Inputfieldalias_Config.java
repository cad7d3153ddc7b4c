/*
 * Gives RESOURCE_BUNDLE the root element name inputfieldalias and an anonymous schema type, and
 * adds no fields.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "")
@XmlRootElement (name = "inputfieldalias")
public class Inputfieldalias_Config extends RESOURCE_BUNDLE implements Serializable {
    private static final long serialVersionUID = 44441L;
}
