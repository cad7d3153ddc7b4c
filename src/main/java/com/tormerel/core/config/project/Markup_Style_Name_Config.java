package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The name of markup style. Users could see this name in his markup style chooser dialog.
 * May contain ConfigParameters: RESOURCE_BUNDLE
 * </br><b>Child of:</b> MARKUP_STYLE
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="markup_style_name")
public class Markup_Style_Name_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Adds nothing to RESOURCE_BUNDLE; the element name markup_style_name identifies it.
	 */
	private static final long serialVersionUID = 44441L;
    
}
