package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means the getters' defaults are never written to XML. Only values actually set
 * appear.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"legend_Image" })
@XmlRootElement(name = "LEGEND")

/**
 * Legend configuration
 */

public class LEGEND_Config extends ProjectConfigParameter implements Serializable {
	// This is shared with the sibling config classes. Changing it invalidates existing serialized
	// instances.
	private final static long serialVersionUID = 44441L;
	// This element is required in the schema, but the getter can still return null if it was never
	// set.
	@XmlElement(name = "legend_image", required = true)
	protected Legend_Image_Config legend_Image;
	@XmlAttribute(name = "legend_width")
	protected BigInteger legend_Width;
	@XmlAttribute(name = "legend_height")
	protected BigInteger legend_Height;
	@XmlAttribute(name = "coords")
	protected String coords;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the legend_Image property.
	 * 
	 * @return possible object is {@link Legend_Image_Config }
	 * 
	 */
	public Legend_Image_Config getLegend_Image() {
		return legend_Image;
	}

	/**
	 * Sets the value of the legend_Image property.
	 * 
	 * @param value
	 *            allowed object is {@link Legend_Image_Config }
	 * 
	 */
	public void setLegend_Image(Legend_Image_Config value) {
		this.legend_Image = value;
	}

	/**
	 * Gets the value of the legend_Width property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getLegend_Width() {
		// A fresh zero BigInteger is returned when the attribute is absent. The field itself stays
		// null, so the default is not persisted.
		if (legend_Width == null) {
			return new BigInteger("0");
		} else {
			return legend_Width;
		}
	}

	/**
	 * Sets the value of the legend_Width property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setLegend_Width(BigInteger value) {
		this.legend_Width = value;
	}

	/**
	 * Gets the value of the legend_Height property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getLegend_Height() {
		// This uses the same rule as width: zero when absent, and the field is left null.
		if (legend_Height == null) {
			return new BigInteger("0");
		} else {
			return legend_Height;
		}
	}

	/**
	 * Sets the value of the legend_Height property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setLegend_Height(BigInteger value) {
		this.legend_Height = value;
	}

	/**
	 * Gets the value of the coords property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCoords() {
		// When the attribute is absent, this fixed default string is returned. It is not stored
		// back into the field.
		if (coords == null) {
			return "245 115";
		} else {
			return coords;
		}
	}

	/**
	 * Sets the value of the coords property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCoords(String value) {
		this.coords = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
