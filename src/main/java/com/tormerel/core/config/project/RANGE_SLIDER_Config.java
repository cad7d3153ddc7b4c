package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für range_slider_arcgis_type complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "range_slider_arcgis_type", propOrder = { "range_Slider_Name", "range_SLIDER_LAYERS_AND_TABLES", "range_SLIDER_VALUE_RANGE",
		"range_Slider_Label_Postfix" })
@XmlRootElement(name = "RANGE_SLIDER")
public class RANGE_SLIDER_Config extends Range_Slider_Type implements Serializable
{

	// Extends Range_Slider_Type, so any fields inherited from it are bound as well, ahead of these
	// in the XML.
	private static final long serialVersionUID = 44441L;
	// The name, layers and value range elements are required by the schema; the label postfix is
	// optional.
	@XmlElement(name = "range_slider_name", required = true)
	protected Range_Slider_Name_Config range_Slider_Name;
	@XmlElement(name = "RANGE_SLIDER_LAYERS_AND_TABLES", required = true)
	protected RANGE_SLIDER_LAYERS_AND_TABLES_Config range_SLIDER_LAYERS_AND_TABLES;
	@XmlElement(name = "RANGE_SLIDER_VALUE_RANGE", required = true)
	protected RANGE_SLIDER_VALUE_RANGE_Config range_SLIDER_VALUE_RANGE;
	@XmlElement(name = "range_slider_label_postfix")
	protected Range_Slider_Label_Postfix_Config range_Slider_Label_Postfix;
	@XmlAttribute(name = "range_slider_type")
	protected Range_Slider_Type_List range_Slider_Type;
	// A static constant, not an instance attribute, so it is not read from the XML on unmarshal.
	@XmlAttribute(name = "lic")
	public static final String LIC= "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	/**
	 * Gets the value of the rangeSliderName property.
	 * 
	 * @return possible object is {@link Range_Slider_Name_Config }
	 * 
	 */
	public Range_Slider_Name_Config getRange_Slider_Name()
	{
		return range_Slider_Name;
	}

	/**
	 * Sets the value of the rangeSliderName property.
	 * 
	 * @param value
	 *            allowed object is {@link Range_Slider_Name_Config }
	 * 
	 */
	public void setRange_Slider_Name(Range_Slider_Name_Config value)
	{
		this.range_Slider_Name= value;
	}

	/**
	 * Gets the value of the rANGESLIDERLAYERSANDTABLES property.
	 * 
	 * @return possible object is {@link RANGE_SLIDER_LAYERS_AND_TABLES_Config }
	 * 
	 */
	public RANGE_SLIDER_LAYERS_AND_TABLES_Config getRANGE_SLIDER_LAYERS_AND_TABLES()
	{
		return range_SLIDER_LAYERS_AND_TABLES;
	}

	/**
	 * Sets the value of the rANGESLIDERLAYERSANDTABLES property.
	 * 
	 * @param value
	 *            allowed object is {@link RANGE_SLIDER_LAYERS_AND_TABLES_Config }
	 * 
	 */
	public void setRANGE_SLIDER_LAYERS_AND_TABLES(RANGE_SLIDER_LAYERS_AND_TABLES_Config value)
	{
		this.range_SLIDER_LAYERS_AND_TABLES= value;
	}

	/**
	 * Gets the value of the rANGESLIDERVALUERANGE property.
	 * 
	 * @return possible object is {@link RANGE_SLIDER_VALUE_RANGE_Config }
	 * 
	 */
	public RANGE_SLIDER_VALUE_RANGE_Config getRANGE_SLIDER_VALUE_RANGE()
	{
		return range_SLIDER_VALUE_RANGE;
	}

	/**
	 * Sets the value of the rANGESLIDERVALUERANGE property.
	 * 
	 * @param value
	 *            allowed object is {@link RANGE_SLIDER_VALUE_RANGE_Config }
	 * 
	 */
	public void setRANGE_SLIDER_VALUE_RANGE(RANGE_SLIDER_VALUE_RANGE_Config value)
	{
		this.range_SLIDER_VALUE_RANGE= value;
	}

	/**
	 * Gets the value of the rangeSliderLabelPostfix property.
	 * 
	 * @return possible object is {@link Range_Slider_Label_Postfix_Config}
	 * 
	 */
	public Range_Slider_Label_Postfix_Config getRange_Slider_Label_Postfix()
	{
		return range_Slider_Label_Postfix;
	}

	/**
	 * Sets the value of the rangeSliderLabelPostfix property.
	 * 
	 * @param value
	 *            allowed object is {@link Range_Slider_Label_Postfix_Config}
	 * 
	 */
	public void setRange_Slider_Label_Postfix(Range_Slider_Label_Postfix_Config value)
	{
		this.range_Slider_Label_Postfix= value;
	}

	/**
	 * Gets the value of the rangeSliderType property.
	 * 
	 * @return possible object is {@link Range_Slider_Type_List }
	 * 
	 */
	public Range_Slider_Type_List getRange_Slider_Type()
	{
		// A missing range_slider_type attribute reads as VALUE_RANGE___SLIDER, but the stored
		// field stays null and is omitted when marshalling.
		if (range_Slider_Type== null)
		{
			return Range_Slider_Type_List.VALUE_RANGE___SLIDER;
		} else
		{
			return range_Slider_Type;
		}
	}

	/**
	 * Sets the value of the rangeSliderType property.
	 * 
	 * @param value
	 *            allowed object is {@link Range_Slider_Type_List }
	 * 
	 */
	public void setRange_Slider_Type(Range_Slider_Type_List value)
	{
		this.range_Slider_Type= value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID()
	{
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value)
	{
		this.rowID= value;
	}

}
