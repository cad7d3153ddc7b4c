/*
 * Binds the root element table_name to an anonymous schema type that adds no fields, so any
 * content it carries comes from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "table_name")
public class Table_Name_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

    /**
     * Changing this constant makes previously serialized instances fail to deserialize.
     */
    private final static long serialVersionUID = 44441L;

}
