package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both lists are repeated elements written in propOrder sequence, and the settings element comes
 * after them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"wmts_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS",
		"legend_DYNAMIC_LAYERS",
		"legend_DYNAMIC_SETTINGS" })
@XmlRootElement(name = "LEGEND_DYNAMIC")

/**
 * Dynamic legend support.
 */

public class LEGEND_DYNAMIC_Config extends ProjectConfigParameter implements Serializable {
	// This is shared with the sibling config classes. Changing it invalidates existing serialized
	// instances.
	private final static long serialVersionUID = 44441L;
	// The lists are created eagerly and have no setters. Callers and JAXB add items through the
	// live list that the getter returns.
	@XmlElement(name = "WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND")
	protected List<WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config> wmts_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS = new FixedList<WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config>();
	@XmlElement(name = "LEGEND_DYNAMIC_LAYER")
	protected List<LEGEND_DYNAMIC_LAYER_Config> legend_DYNAMIC_LAYERS = new FixedList<LEGEND_DYNAMIC_LAYER_Config>();
	@XmlElement(name = "LEGEND_DYNAMIC_SETTINGS")
	protected LEGEND_DYNAMIC_SETTINGS_Config legend_DYNAMIC_SETTINGS;
	@XmlAttribute(name = "include_all_layers")
	protected Boolean include_All_Layers;
	@XmlAttribute(name = "include_all_wms_wmts_layers")
	protected Boolean include_All_Wms_Wmts_Layers;
	// This is a static constant shared by all instances, not per-instance data.
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the wmts_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS
	 * property.
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config }
	 * 
	 */
	public List<WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config> getWMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS() {
		// The null check recreates the list if the field was nulled, for example by
		// deserialization. The getter therefore never returns null.
		if (wmts_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS == null) {
			wmts_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS = new FixedList<WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config>();
		}
		// This returns the live list and not a copy. Changes made by the caller alter this
		// configuration directly.
		return this.wmts_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS;
	}

	/**
	 * Gets the value of the legend_DYNAMIC_LAYERS property.
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link LEGEND_DYNAMIC_LAYER_Config }
	 * 
	 */
	public List<LEGEND_DYNAMIC_LAYER_Config> getLEGEND_DYNAMIC_LAYERS() {
		// This follows the same lazy re-creation rule as the service reference list, so the getter
		// never returns null.
		if (legend_DYNAMIC_LAYERS == null) {
			legend_DYNAMIC_LAYERS = new FixedList<LEGEND_DYNAMIC_LAYER_Config>();
		}
		return this.legend_DYNAMIC_LAYERS;
	}

	/**
	 * Gets the value of the legend_DYNAMIC_SETTINGS property.
	 * 
	 * @return possible object is {@link LEGEND_DYNAMIC_SETTINGS_Config }
	 * 
	 */
	public LEGEND_DYNAMIC_SETTINGS_Config getLEGEND_DYNAMIC_SETTINGS() {
		return legend_DYNAMIC_SETTINGS;
	}

	/**
	 * Sets the value of the legend_DYNAMIC_SETTINGS property.
	 * 
	 * @param value
	 *            allowed object is {@link LEGEND_DYNAMIC_SETTINGS_Config }
	 * 
	 */
	public void setLEGEND_DYNAMIC_SETTINGS(LEGEND_DYNAMIC_SETTINGS_Config value) {
		this.legend_DYNAMIC_SETTINGS = value;
	}

	/**
	 * Gets the value of the include_All_Layers property.
	 * 
	 * @return the value, {@code false} if not set
	 * 
	 */
	public boolean isInclude_All_Layers() {
		// An absent attribute reads as false. Calling the setter with null restores this default.
		if (include_All_Layers == null) {
			return false;
		} else {
			return include_All_Layers;
		}
	}

	/**
	 * Sets the value of the include_All_Layers property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setInclude_All_Layers(Boolean value) {
		this.include_All_Layers = value;
	}

	/**
	 * Gets the value of the include_All_Wms_Wmts_Layers property.
	 * 
	 * @return the value, {@code false} if not set
	 * 
	 */
	public boolean isInclude_All_Wms_Wmts_Layers() {
		// An absent attribute reads as false. This flag is independent of include_all_layers.
		if (include_All_Wms_Wmts_Layers == null) {
			return false;
		} else {
			return include_All_Wms_Wmts_Layers;
		}
	}

	/**
	 * Sets the value of the include_All_Wms_Wmts_Layers property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setInclude_All_Wms_Wmts_Layers(Boolean value) {
		this.include_All_Wms_Wmts_Layers = value;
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
