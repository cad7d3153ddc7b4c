/*
 * Holds the target and RowID attributes that the display mode types share, with plain accessors.
 * @XmlSeeAlso registers the popup and iframe subclasses in the same JAXB context, so they can be
 * bound wherever this base type is used.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "display_mode_base")
@XmlSeeAlso({
    Display_Mode_Popup.class,
    Display_Mode_Iframe.class
})
public class Display_Mode_Base extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "target")
	protected String target;
	// A boxed Long, so null means the RowID attribute was absent.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public String getTarget() 
	{
		return target;
	}

	public void setTarget(String target) 
	{
		this.target = target;
	}

	public Long getRowID() 
	{
		return rowID;
	}

	public void setRowID(Long rowID) 
	{
		this.rowID = rowID;
	}

}
