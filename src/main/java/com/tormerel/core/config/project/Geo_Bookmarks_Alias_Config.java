/*
 * Maps the XML element geo_bookmarks_alias onto a subclass of RESOURCE_BUNDLE that adds no fields,
 * so only the element name sets it apart from the sibling bundle types.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "geo_bookmarks_alias")
public class Geo_Bookmarks_Alias_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

	private static final long serialVersionUID = 44441L;

}
