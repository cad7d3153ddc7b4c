/*
 * JAXB root element static_content that declares no members. Binding and accessors are all
 * inherited from RESOURCE_BUNDLE, and only the element name differs.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "static_content")
public class Static_Content_Config
        extends RESOURCE_BUNDLE
        implements Serializable {

    private final static long serialVersionUID = 44441L;

}
