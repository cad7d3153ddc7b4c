package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="{}RESOURCE_BUNDLE_RESOURCE_BUNDLE_ATTRIB">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "range_slider_label_postfix")
public class Range_Slider_Label_Postfix_Config extends RESOURCE_BUNDLE implements Serializable{

	/**
	 * Shared serialVersionUID; everything else, including the bound content, comes from
	 * RESOURCE_BUNDLE.
	 */
	private static final long serialVersionUID = 44441L;
	
	
	
	
	
}
