package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java-Klasse für RANGE_SLIDERS_Config complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "range_SLIDERS", "range_SLIDER_WMTS" })
@XmlRootElement(name = "RANGE_SLIDERS")
public class RANGE_SLIDERS_Config extends ProjectConfigParameter implements Serializable {
	// Holds both ArcGIS sliders and WMTS sliders as two separate lists, written in that order by
	// propOrder.
	private static final long serialVersionUID = 44441L;
	// The field initializer means an absent RANGE_SLIDER element leaves an empty list rather than
	// null.
	@XmlElement(name = "RANGE_SLIDER")
	protected List<RANGE_SLIDER_Config> range_SLIDERS = new FixedList<>();
	@XmlElement(name = "RANGE_SLIDER_WMTS")
	protected List<RANGE_SLIDER_WMTS_Config> range_SLIDER_WMTS = new FixedList<>();
	@XmlAttribute(name = "use")
	protected Boolean use;
	@XmlAttribute(name = "ref_range_slider")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Range_Slider;
	@XmlAttribute(name = "start_maximized")
	protected Boolean start_Maximized;
	@XmlAttribute(name = "max_tics")
	protected BigInteger max_Tics;
	@XmlAttribute(name = "only_one_slider_active")
	protected Boolean only_One_Slider_Active;
	@XmlAttribute(name = "lic")
	public static final String LIC= "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the rANGESLIDER property.
	 * 
	 */
	public List<RANGE_SLIDER_Config> getRANGE_SLIDERS()
	{
		// Null can still occur if the field was assigned null or came from deserialization, so the
		// list is rebuilt lazily.
		if (range_SLIDERS== null)
		{
			range_SLIDERS= new FixedList<>();
		}
		return this.range_SLIDERS;
	}

	// The WMTS sliders follow the same rule: never null when read, and the live list is returned
	// so callers can change it in place.
	public List<RANGE_SLIDER_WMTS_Config> getRANGE_SLIDER_WMTS()
	{
		if (range_SLIDER_WMTS== null)
		{
			range_SLIDER_WMTS= new FixedList<>();
		}
		return this.range_SLIDER_WMTS;
	}

	/**
	 * Gets the value of the use property.
	 * 
	 */
	public boolean isUse()
	{
		// The slider panel is off unless use is set to true.
		if (this.use== null)
		{
			return false;
		} else
		{
			return use;
		}
	}

	/**
	 * Sets the value of the use property.
	 * 
	 */
	public void setUse(Boolean value)
	{
		this.use= value;
	}

	/**
	 * Gets the value of the refRangeSlider property.
	 * 
	 * @return possible object is {@link Object}
	 * 
	 */
	public Object getRef_Range_Slider()
	{
		return ref_Range_Slider;
	}

	/**
	 * Sets the value of the refRangeSlider property.
	 * 
	 * @param value
	 *            allowed object is {@link Object}
	 * 
	 */
	public void setRef_Range_Slider(Object value)
	{
		this.ref_Range_Slider= value;
	}

	/**
	 * Gets the value of the startMaximized property.
	 * 
	 */
	public boolean isStart_Maximized()
	{
		// Absent means true, so the panel starts maximized by default.
		if (this.start_Maximized== null)
		{
			return true;
		} else
		{
			return start_Maximized;
		}
	}

	/**
	 * Sets the value of the startMaximized property.
	 * 
	 */
	public void setStart_Maximized(Boolean value)
	{
		this.start_Maximized= value;
	}

	/**
	 * Gets the value of the maxTics property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMax_Tics()
	{
		// An unset value reads as 100 tics, returned as a new instance each time; the field stays
		// null.
		if (max_Tics== null)
		{
			return new BigInteger("100");
		} else
		{
			return max_Tics;
		}
	}

	/**
	 * Sets the value of the maxTics property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMax_Tics(BigInteger value)
	{
		this.max_Tics= value;
	}

	/**
	 * Gets the value of the onlyOneSliderActive property.
	 * 
	 */
	public boolean isOnly_One_Slider_Active()
	{
		// False when absent, so several sliders may be active at once unless the flag is set.
		if (this.only_One_Slider_Active== null)
		{
			return false;
		} else
		{
			return only_One_Slider_Active;
		}
	}

	/**
	 * Sets the value of the onlyOneSliderActive property.
	 * 
	 */
	public void setOnly_One_Slider_Active(Boolean value)
	{
		this.only_One_Slider_Active= value;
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
