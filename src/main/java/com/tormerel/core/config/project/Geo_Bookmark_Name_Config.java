/*
 * Maps the XML element geo_bookmark_name onto a type that declares no fields of its own and
 * inherits its whole content from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "geo_bookmark_name")
public class Geo_Bookmark_Name_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

	private static final long serialVersionUID = 44441L;

}
