/*
 * JAXB binding for the basemapname root element, mapped by field access; it declares no fields of
 * its own, so its bound content is whatever RESOURCE_BUNDLE declares.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "basemapname")
public class Basemapname_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

    private final static long serialVersionUID = 44441L;

}
