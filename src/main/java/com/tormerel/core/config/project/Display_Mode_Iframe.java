/*
 * Adds a window_type attribute to the shared display mode fields.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "display_mode_iframe")
public class Display_Mode_Iframe extends Display_Mode_Base implements Serializable
{

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "window_type")
	protected Window_Type_List window_Type;
	
	/**
	 * An absent attribute leaves the field null, and the getter reports that as FLOATING. Calling
	 * setWindow_Type(null) therefore brings back the default instead of clearing it, and no
	 * attribute is written when marshalling.
	 */
	public Window_Type_List getWindow_Type() 
	{
		if (window_Type == null)
		{
			return Window_Type_List.FLOATING;
		}
		return window_Type;
	}
	
	public void setWindow_Type(Window_Type_List window_Type) 
	{
		this.window_Type = window_Type;
	}
	
}
