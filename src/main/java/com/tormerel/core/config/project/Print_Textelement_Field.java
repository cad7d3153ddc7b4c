/*
 * JAXB base type holding only an optional textelement_field element and a RowID, with the two
 * listed logo subclasses registered through @XmlSeeAlso. It does not extend Print_Textelement, so
 * those subclasses carry no caption.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_textelement_field", propOrder = {
		"textelement_Field"
})
@XmlSeeAlso({
		PRINT_COMMUNITY_LOGO_Config.class,
		PRINT_COMPANY_LOGO_Config.class
})
public class Print_Textelement_Field extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	// No default is supplied, so getTextelement_Field returns null when the element was absent.
	@XmlElement(name = "textelement_field")
	protected Textelement_Field_Config textelement_Field;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public Textelement_Field_Config getTextelement_Field()
	{
		return textelement_Field;
	}
	
	public void setTextelement_Field(Textelement_Field_Config value)
	{
		textelement_Field = value;
	}
	
	public Long getRowID()
	{
		return rowID;
	}
	
	public void setRowID(Long value)
	{
		rowID = value;
	}
	
}
