/*
 * JAXB root element standardmodelname with no fields of its own. Its whole content and mapping
 * come from RESOURCE_BUNDLE, and only the element name differs.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "standardmodelname")
public class Standardmodelname_Config
        extends RESOURCE_BUNDLE
        implements Serializable {

    private final static long serialVersionUID = 44441L;

}
