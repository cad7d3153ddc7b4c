/*
 * Binds the helppage_flex root element to a JAXB class with field access that declares no mapped
 * fields of its own, so all of its XML content comes from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "helppage_flex")
public class Helppage_Flex_Config extends RESOURCE_BUNDLE implements Serializable {

    private static final long serialVersionUID = 44441L;

    public Helppage_Flex_Config() {
        super();
    }
}
