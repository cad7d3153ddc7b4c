/*
 * Maps the root element input_list_advanced_tooltip onto RESOURCE_BUNDLE; Input_List_Advanced
 * holds it as its optional tooltip child.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "")
@XmlRootElement (name = "input_list_advanced_tooltip")
public class Input_List_Advanced_Tooltip_Config extends RESOURCE_BUNDLE implements Serializable {
    private static final long serialVersionUID = 44441L;

}
