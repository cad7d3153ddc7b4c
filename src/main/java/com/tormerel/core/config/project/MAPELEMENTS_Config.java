package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * MAPELEMENTS 元素的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ags_PORTAL_ITEM_COLLECTION", "mapcollection", "time_AWARENESS",
		"range_SLIDERS", "ags_REST_GEOMETRYSERVICE", "overview", "legend", "legend_DYNAMIC",
		"northarrow", "scalebar", "copyright", "ags_ONPREMISE_DYNAMIC_SERVICE" })
@XmlRootElement(name = "MAPELEMENTS")
public class MAPELEMENTS_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// propOrder fixes the order in which these children are written. A new child element must be
	// added both there and here, or JAXB rejects the class.
	@XmlElement(name = "AGS_PORTAL_ITEM_COLLECTION")
	protected AGS_PORTAL_ITEM_COLLECTION_Config ags_PORTAL_ITEM_COLLECTION;
	// Required in the schema, but the getter can still return null for an instance built in code,
	// so callers should check.
	@XmlElement(name = "MAPCOLLECTION", required = true)
	protected MAPCOLLECTION_Config mapcollection;
	@XmlElement(name = "TIME_AWARENESS")
	protected TIME_AWARENESS_Config time_AWARENESS;
	@XmlElement(name = "RANGE_SLIDERS")
	protected RANGE_SLIDERS_Config range_SLIDERS;
	@XmlElement(name = "AGS_REST_GEOMETRYSERVICE")
	protected AGS_REST_GEOMETRYSERVICE_Config ags_REST_GEOMETRYSERVICE;
	@XmlElement(name = "OVERVIEW")
	protected OVERVIEW_Config overview;
	@XmlElement(name = "LEGEND")
	protected LEGEND_Config legend;
	@XmlElement(name = "LEGEND_DYNAMIC")
	protected LEGEND_DYNAMIC_Config legend_DYNAMIC;
	@XmlElement(name = "NORTHARROW")
	protected NORTHARROW_Config northarrow;
	@XmlElement(name = "SCALEBAR")
	protected SCALEBAR_Config scalebar;
	@XmlElement(name = "COPYRIGHT")
	protected COPYRIGHT_Config copyright;
	@XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
	protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
	// Unlike the flags in MAPCOLLECTION, both of these default to true when the attribute is
	// missing.
	@XmlAttribute(name = "isexpd_default")
	protected Boolean isexpd_Default;
	@XmlAttribute(name = "expand_annotation_sublayers")
	protected Boolean expand_Annotation_Sublayers;
	// Fixed licence level shared by every instance of this element.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * 获取 ags_PORTAL_ITEM_COLLECTION 属性的值。
	 * 
	 * @return possible object is {@link AGS_PORTAL_ITEM_COLLECTION_Config }
	 * 
	 */
	public AGS_PORTAL_ITEM_COLLECTION_Config getAGS_PORTAL_ITEM_COLLECTION()
	{
		// May be null when the optional AGS_PORTAL_ITEM_COLLECTION child is missing; the same
		// holds for every child getter except MAPCOLLECTION.
		return ags_PORTAL_ITEM_COLLECTION;
	}

	/**
	 * 设置 ags_PORTAL_ITEM_COLLECTION 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link AGS_PORTAL_ITEM_COLLECTION_Config }
	 * 
	 */
	public void setAGS_PORTAL_ITEM_COLLECTION(AGS_PORTAL_ITEM_COLLECTION_Config value)
	{
		ags_PORTAL_ITEM_COLLECTION = value;
	}

	/**
	 * 获取 mapcollection 属性的值。
	 * 
	 * @return possible object is {@link MAPCOLLECTION_Config }
	 * 
	 */
	public MAPCOLLECTION_Config getMAPCOLLECTION()
	{
		return mapcollection;
	}

	/**
	 * 设置 mapcollection 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link MAPCOLLECTION_Config }
	 * 
	 */
	public void setMAPCOLLECTION(MAPCOLLECTION_Config value)
	{
		mapcollection = value;
	}

	/**
	 * 获取 time_AWARENESS 属性的值。
	 * 
	 * @return possible object is {@link TIME_AWARENESS_Config }
	 * 
	 */
	public TIME_AWARENESS_Config getTIME_AWARENESS()
	{
		return time_AWARENESS;
	}

	/**
	 * 设置 time_AWARENESS 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link TIME_AWARENESS_Config }
	 * 
	 */
	public void setTIME_AWARENESS(TIME_AWARENESS_Config value)
	{
		time_AWARENESS = value;
	}

	/**
	 * 获取 range_SLIDERS 属性的值。
	 * 
	 * @return possible object is {@link RANGE_SLIDERS_Config }
	 * 
	 */
	public RANGE_SLIDERS_Config getRANGE_SLIDERS()
	{
		return range_SLIDERS;
	}

	/**
	 * 设置 range_SLIDERS 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link RANGE_SLIDERS_Config }
	 * 
	 */
	public void setRANGE_SLIDERS(RANGE_SLIDERS_Config value)
	{
		range_SLIDERS = value;
	}

	/**
	 * 获取 ags_REST_GEOMETRYSERVICE 属性的值。
	 * 
	 * @return possible object is {@link AGS_REST_GEOMETRYSERVICE_Config }
	 * 
	 */
	public AGS_REST_GEOMETRYSERVICE_Config getAGS_REST_GEOMETRYSERVICE()
	{
		return ags_REST_GEOMETRYSERVICE;
	}

	/**
	 * 设置 ags_REST_GEOMETRYSERVICE 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link AGS_REST_GEOMETRYSERVICE_Config }
	 * 
	 */
	public void setAGS_REST_GEOMETRYSERVICE(AGS_REST_GEOMETRYSERVICE_Config value)
	{
		ags_REST_GEOMETRYSERVICE = value;
	}

	/**
	 * 获取 overview 属性的值。
	 * 
	 * @return possible object is {@link OVERVIEW_Config }
	 * 
	 */
	public OVERVIEW_Config getOVERVIEW()
	{
		return overview;
	}

	/**
	 * 设置 overview 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link OVERVIEW_Config }
	 * 
	 */
	public void setOVERVIEW(OVERVIEW_Config value)
	{
		overview = value;
	}

	/**
	 * 获取 legend 属性的值。
	 * 
	 * @return possible object is {@link LEGEND_Config }
	 * 
	 */
	public LEGEND_Config getLEGEND()
	{
		return legend;
	}

	/**
	 * 设置 legend 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link LEGEND_Config }
	 * 
	 */
	public void setLEGEND(LEGEND_Config value)
	{
		legend = value;
	}

	/**
	 * 获取 legend_DYNAMIC 属性的值。
	 * 
	 * @return possible object is {@link LEGEND_DYNAMIC_Config }
	 * 
	 */
	public LEGEND_DYNAMIC_Config getLEGEND_DYNAMIC()
	{
		return legend_DYNAMIC;
	}

	/**
	 * 设置 legend_DYNAMIC 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link LEGEND_DYNAMIC_Config }
	 * 
	 */
	public void setLEGEND_DYNAMIC(LEGEND_DYNAMIC_Config value)
	{
		legend_DYNAMIC = value;
	}

	/**
	 * 获取 northarrow 属性的值。
	 * 
	 * @return possible object is {@link NORTHARROW_Config }
	 * 
	 */
	public NORTHARROW_Config getNORTHARROW()
	{
		return northarrow;
	}

	/**
	 * 设置 northarrow 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link NORTHARROW_Config }
	 * 
	 */
	public void setNORTHARROW(NORTHARROW_Config value)
	{
		northarrow = value;
	}

	/**
	 * 获取 scalebar 属性的值。
	 * 
	 * @return possible object is {@link SCALEBAR_Config }
	 * 
	 */
	public SCALEBAR_Config getSCALEBAR()
	{
		return scalebar;
	}

	/**
	 * 设置 scalebar 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link SCALEBAR_Config }
	 * 
	 */
	public void setSCALEBAR(SCALEBAR_Config value)
	{
		scalebar = value;
	}

	/**
	 * 获取 copyright 属性的值。
	 * 
	 * @return possible object is {@link COPYRIGHT_Config }
	 * 
	 */
	public COPYRIGHT_Config getCOPYRIGHT()
	{
		return copyright;
	}

	/**
	 * 设置 copyright 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link COPYRIGHT_Config }
	 * 
	 */
	public void setCOPYRIGHT(COPYRIGHT_Config value)
	{
		copyright = value;
	}

	/**
	 * 获取 ags_ONPREMISE_DYNAMIC_SERVICE 属性的值。
	 * 
	 * @return possible object is {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
	 * 
	 */
	public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE()
	{
		return ags_ONPREMISE_DYNAMIC_SERVICE;
	}

	/**
	 * 设置 ags_ONPREMISE_DYNAMIC_SERVICE 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
	 * 
	 */
	public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value)
	{
		ags_ONPREMISE_DYNAMIC_SERVICE = value;
	}

	/**
	 * 获取 isexpd_Default 属性的值。
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isIsexpd_Default()
	{
		// Absent means true: the default is expanded, and only an explicit false turns it off.
		if (isexpd_Default == null)
		{
			return true;
		} else
		{
			return isexpd_Default;
		}
	}

	/**
	 * 设置 isexpd_Default 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsexpd_Default(Boolean value)
	{
		isexpd_Default = value;
	}

	/**
	 * 获取 expand_Annotation_Sublayers 属性的值。
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isExpand_Annotation_Sublayers()
	{
		// Absent means true, so annotation sublayers are expanded unless the attribute says false.
		if (expand_Annotation_Sublayers == null)
		{
			return true;
		} else
		{
			return expand_Annotation_Sublayers;
		}
	}

	/**
	 * 设置 expand_Annotation_Sublayers 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setExpand_Annotation_Sublayers(Boolean value)
	{
		expand_Annotation_Sublayers = value;
	}

	/**
	 * 获取 rowID 属性的值。
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID()
	{
		return rowID;
	}

	/**
	 * 设置 rowID 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value)
	{
		rowID = value;
	}

}
