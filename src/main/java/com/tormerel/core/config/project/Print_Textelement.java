/*
 * JAXB base type for print and e-paper text elements: an optional textelement_caption followed by
 * an optional textelement_field, plus a RowID attribute. The @XmlSeeAlso list brings every listed
 * PRINT_ and EPAPER_ subclass into any JAXB context built from this class, so instances of those
 * subclasses can be marshalled and unmarshalled through it. The class is not abstract, so plain
 * instances can be created as well.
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

/**
 * propOrder puts the caption before the field on output. Renaming either Java field means updating
 * the names listed there, or building the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_textelement", propOrder = {
		"textelement_Caption",
		"textelement_Field"
})
@XmlSeeAlso({
		PRINT_SCALE_Config.class,
		PRINT_CREATEDAT_Config.class,
		EPAPER_SCALE_Config.class,
		EPAPER_DISCLAIMER_Config.class,
		EPAPER_CREATEDAT_Config.class,
		EPAPER_CREATOR_Config.class,
		EPAPER_ORGADR_Config.class,
		EPAPER_ORGNAME_Config.class,
		EPAPER_TITLE_Config.class,
		PRINT_GENERIC_ELEMENT_Config.class,
		PRINT_GROUP_COUNTRY_Config.class,
		PRINT_GROUP_CITY_Config.class,
		PRINT_GROUP_POSTAL_CODE_Config.class,
		PRINT_GROUP_ADDRESS_Config.class,
		PRINT_GROUP_DEPARTMENT_Config.class,
		PRINT_GROUP_DIVISION_Config.class,
		PRINT_GROUP_COMPANY_Config.class,
		PRINT_USER_FAX_Config.class,
		PRINT_USER_MOBILEPHONE_Config.class,
		PRINT_USER_PHONE_Config.class,
		PRINT_USER_EMAIL_Config.class,
		PRINT_USER_LASTNAME_Config.class,
		PRINT_USER_FIRSTNAME_Config.class,
		PRINT_DISCLAIMER_Config.class,
		PRINT_OUTPUTNAME_Config.class,
		PRINT_ORGADR_Config.class,
		PRINT_ORGNAME_Config.class,
		PRINT_CREATOR_Config.class,
		PRINT_TITLE_Config.class
})
public class Print_Textelement extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	// Neither element is marked required and no default is substituted, so either getter can
	// return null and callers have to handle that.
	@XmlElement(name = "textelement_caption")
	protected Textelement_Caption_Config textelement_Caption;
	@XmlElement(name = "textelement_field")
	protected Textelement_Field_Config textelement_Field;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public Textelement_Caption_Config getTextelement_Caption()
	{
		return textelement_Caption;
	}
	
	public void setTextelement_Caption(Textelement_Caption_Config value)
	{
		textelement_Caption = value;
	}
	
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
