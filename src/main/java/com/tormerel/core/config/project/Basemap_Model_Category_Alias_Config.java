/*
 * JAXB binding for the basemap_model_category_alias root element; it declares no fields of its
 * own, so every bound value comes from what RESOURCE_BUNDLE declares.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "basemap_model_category_alias")
public class Basemap_Model_Category_Alias_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

    private final static long serialVersionUID = 44441L;

}
