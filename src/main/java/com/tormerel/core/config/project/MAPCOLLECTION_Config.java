package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>MAPCOLLECTION 元素的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "elements" })
@XmlRootElement(name = "MAPCOLLECTION")
public class MAPCOLLECTION_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// One list holds all service kinds in document order. The XML element name picks the class on
	// reading, and the runtime class picks the element name on writing. A Service subclass not
	// listed here cannot be written as a child.
	@XmlElements({ @XmlElement(name = "AGS_ONPREMISE_SERVICE", type = AGS_ONPREMISE_SERVICE_Config.class),
			@XmlElement(name = "AGS_HOSTED_SERVICE", type = AGS_HOSTED_SERVICE_Config.class),
			@XmlElement(name = "OGC_MAPSERVICE", type = OGC_MAPSERVICE_Config.class),
			@XmlElement(name = "OGC_MAPSERVICE_WMTS", type = OGC_MAPSERVICE_WMTS_Config.class),
			@XmlElement(name = "BING_MAPSERVICE", type = BING_MAPSERVICE_Config.class),
			@XmlElement(name = "OSM_MAPSERVICE", type = OSM_MAPSERVICE_Config.class),
			@XmlElement(name = "AGS_ONPREMISE_IMAGE_SERVICE", type = AGS_ONPREMISE_IMAGE_SERVICE_Config.class),
			@XmlElement(name = "AGS_FEATURE_SERVICE", type = AGS_FEATURE_SERVICE_Config.class),
			@XmlElement(name = "AGS_VECTOR_TILE_SERVICE", type = AGS_VECTOR_TILE_SERVICE_Config.class) })
	protected List<Service> elements = new FixedList<Service>();
	
	// Required in the schema and held as Object because the adapter chooses its Java type; nothing
	// here checks that it is set.
	@XmlAttribute(name = "ref_mapservice", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Mapservice;

	// The Boolean wrappers keep "attribute absent" apart from false; the is... getters below turn
	// absent into false.
	@XmlAttribute(name = "use_discrete_scales")
	protected Boolean use_Discrete_Scales;
	// Kept as raw text; nothing here parses or checks the list of scales.
	@XmlAttribute(name = "map_scales")
	protected String map_Scales;
	@XmlAttribute(name = "reprojection_enabled")
	protected Boolean reprojection_Enabled;
	@XmlAttribute(name = "allow_user_input_scales")
	protected Boolean allow_User_Input_Scales;

	// Fixed licence level shared by every instance of this element.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the elements property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the elements property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 *    getElements().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AGS_ONPREMISE_SERVICE_Config }
	 * {@link AGS_HOSTED_SERVICE_Config }
	 * {@link OGC_MAPSERVICE_Config }
	 * {@link OGC_MAPSERVICE_WMTS_Config }
	 * {@link BING_MAPSERVICE_Config }
	 * {@link OSM_MAPSERVICE_Config} {@link AGS_ONPREMISE_IMAGE_SERVICE_Config }
	 * {@link AGS_FEATURE_SERVICE_Config} {@link AGS_VECTOR_TILE_SERVICE_Config}
	 * 
	 * 
	 */
	public List<Service> getElements()
	{
		// The field can be null, for example after it is cleared by deserialization or reflection.
		// It is rebuilt as an empty FixedList so callers never get null. The list returned is
		// live, so edits change this object.
		if (elements == null)
		{
			elements = new FixedList<Service>();
		}
		return elements;
	}

	/**
	 * 获取 ref_Mapservice 属性的值。
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Mapservice()
	{
		return ref_Mapservice;
	}

	/**
	 * 设置 ref_Mapservice 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Mapservice(Object value)
	{
		ref_Mapservice = value;
	}

	/**
	 * 获取 use_Discrete_Scales 属性的值。
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Discrete_Scales()
	{
		// An absent attribute reads as false.
		if (use_Discrete_Scales == null)
		{
			return false;
		} else
		{
			return use_Discrete_Scales;
		}
	}

	/**
	 * 设置 use_Discrete_Scales 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Discrete_Scales(Boolean value)
	{
		use_Discrete_Scales = value;
	}

	/**
	 * 获取 map_Scales 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMap_Scales()
	{
		return map_Scales;
	}

	/**
	 * 设置 map_Scales 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMap_Scales(String value)
	{
		map_Scales = value;
	}

	/**
	 * 获取 reprojection_Enabled 属性的值。
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isReprojection_Enabled()
	{
		// An absent attribute reads as false, so reprojection stays off unless it is stated.
		if (reprojection_Enabled == null)
		{
			return false;
		} else
		{
			return reprojection_Enabled;
		}
	}

	/**
	 * 设置 reprojection_Enabled 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setReprojection_Enabled(Boolean value)
	{
		reprojection_Enabled = value;
	}

	/**
	 * 获取 allow_User_Input_Scales 属性的值。
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isAllow_User_Input_Scales()
	{
		// An absent attribute reads as false, so user-entered scales are off unless allowed.
		if (allow_User_Input_Scales == null)
		{
			return false;
		} else
		{
			return allow_User_Input_Scales;
		}
	}

	/**
	 * 设置 allow_User_Input_Scales 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setAllow_User_Input_Scales(Boolean value)
	{
		allow_User_Input_Scales = value;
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
