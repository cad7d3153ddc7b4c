/*
 * Binds the XML element query_name to a RESOURCE_BUNDLE subclass that declares no fields of its
 * own; QUERY_Config holds one as its required query_name child element.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "query_name")
public class Query_Name_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

}
