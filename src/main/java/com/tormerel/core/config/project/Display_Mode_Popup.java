/*
 * Adds a popup_options attribute to the shared display mode fields.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "display_mode_popup")
public class Display_Mode_Popup extends Display_Mode_Base implements Serializable
{

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;

	/**
	 * Falls back to "resizable,scrollbars" only when the field is null. An explicit empty string
	 * is returned unchanged, because only null triggers the default.
	 */
	public String getPopup_Options() 
	{
		if (popup_Options == null)
		{
			return "resizable,scrollbars";
		}
		return popup_Options;
	}

	public void setPopup_Options(String popup_Options) 
	{
		this.popup_Options = popup_Options;
	}

}
