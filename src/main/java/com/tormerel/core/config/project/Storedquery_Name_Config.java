/*
 * JAXB root element storedquery_name without fields of its own. Everything it reads or writes
 * comes from RESOURCE_BUNDLE, and only the element name differs.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "storedquery_name")
public class Storedquery_Name_Config
        extends RESOURCE_BUNDLE
        implements Serializable {

    private final static long serialVersionUID = 44441L;

}
