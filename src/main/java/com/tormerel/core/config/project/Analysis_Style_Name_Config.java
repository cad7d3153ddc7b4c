/*
 * Binds the analysis_style_name root element; the class declares only a serialVersionUID, so its
 * XML content and behaviour are wholly those of RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "analysis_style_name")
public class Analysis_Style_Name_Config
    extends RESOURCE_BUNDLE
    implements Serializable
{

    private final static long serialVersionUID = 44441L;

}
