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
 * Java class for tool_geolocation_ complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_geolocation_", propOrder = { "neighbours_GEO", "geolocation_PROJECTION" })
@XmlRootElement(name = "TOOL_GEOLOCATION")
public class TOOL_GEOLOCATION_Config extends Tool_Base_Standard implements Serializable {

	// Every numeric and boolean attribute is a nullable wrapper so an absent attribute stays
	// distinguishable from an explicit value; the getters substitute defaults.
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "NEIGHBOURS_GEO")
	protected NEIGHBOURS_GEO_Config neighbours_GEO;
	@XmlElement(name = "GEOLOCATION_PROJECTION")
	protected GEOLOCATION_PROJECTION_Config geolocation_PROJECTION;
	@XmlAttribute(name = "datum_string")
	protected String datum_String;
	@XmlAttribute(name = "init_location")
	protected Boolean init_Location;
	@XmlAttribute(name = "init_scale")
	protected Integer init_Scale;
	@XmlAttribute(name = "max_init_delay")
	protected Integer max_Init_Delay;
	@XmlAttribute(name = "show_marker")
	protected Boolean show_Marker;
	@XmlAttribute(name = "accuracy_threshold")
	protected Integer accuracy_Threshold;
	@XmlAttribute(name = "show_accuracy_circle")
	protected Boolean show_Accuracy_Circle;
	@XmlAttribute(name = "write_accuracy_text")
	protected Boolean write_Accuracy_Text;
	@XmlAttribute(name = "polling_interval")
	protected Integer polling_Interval;
	@XmlAttribute(name = "use_position_caching")
	protected Boolean use_Position_Caching;
	@XmlAttribute(name = "polling_target_accuracy")
	protected Integer polling_Target_Accuracy;
	@XmlAttribute(name = "polling_max_time")
	protected Integer polling_Max_Time;
	@XmlAttribute(name = "disable_tibco_client")
	protected Boolean disable_Tibco_Client;
	@XmlAttribute(name = "disable_core_client")
	protected Boolean disable_Core_Client;
	@XmlAttribute(name = "disable_flex_client")
	protected Boolean disable_Flex_Client;

	/**
	 * Gets the value of the neighbours_GEO property.
	 * 
	 * @return possible object is {@link NEIGHBOURS_GEO_Config }
	 * 
	 */
	public NEIGHBOURS_GEO_Config getNEIGHBOURS_GEO() {
		return neighbours_GEO;
	}

	/**
	 * Sets the value of the neighbours_GEO property.
	 * 
	 * @param value
	 *            allowed object is {@link NEIGHBOURS_GEO_Config }
	 * 
	 */
	public void setNEIGHBOURS_GEO(NEIGHBOURS_GEO_Config value) {
		this.neighbours_GEO = value;
	}

	/**
	 * Gets the value of the geolocation_PROJECTION property.
	 * 
	 * @return possible object is {@link GEOLOCATION_PROJECTION_Config }
	 * 
	 */
	public GEOLOCATION_PROJECTION_Config getGEOLOCATION_PROJECTION() {
		return geolocation_PROJECTION;
	}

	/**
	 * Sets the value of the geolocation_PROJECTION property.
	 * 
	 * @param value
	 *            allowed object is {@link GEOLOCATION_PROJECTION_Config }
	 * 
	 */
	public void setGEOLOCATION_PROJECTION(GEOLOCATION_PROJECTION_Config value) {
		this.geolocation_PROJECTION = value;
	}

	/**
	 * Gets the value of the datum_String property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDatum_String() {
		return datum_String;
	}

	/**
	 * Sets the value of the datum_String property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDatum_String(String value) {
		this.datum_String = value;
	}

	/**
	 * Gets the value of the init_Location property, false if unset.
	 * 
	 */
	public boolean isInit_Location() {
		if (init_Location == null) {
			return false;
		}
		return init_Location;
	}

	/**
	 * Sets the value of the init_Location property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setInit_Location(Boolean value) {
		this.init_Location = value;
	}

	/**
	 * Gets the value of the init_Scale property, 1000 if unset.
	 * 
	 */
	public int getInit_Scale() {
		// Falls back to 1000 when the attribute is absent; an explicit 0 or negative value is
		// returned unchanged.
		if (init_Scale == null) {
			return 1000;
		}
		return init_Scale;
	}

	/**
	 * Sets the value of the init_Scale property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setInit_Scale(Integer value) {
		this.init_Scale = value;
	}

	/**
	 * Gets the value of the max_Init_Delay property, 5000 if unset.
	 * 
	 */
	public int getMax_Init_Delay() {
		// Falls back to 5000 when absent; no range check is applied.
		if (max_Init_Delay == null) {
			return 5000;
		}
		return max_Init_Delay;
	}

	/**
	 * Sets the value of the max_Init_Delay property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setMax_Init_Delay(Integer value) {
		this.max_Init_Delay = value;
	}

	/**
	 * Gets the value of the show_Marker property, true if unset.
	 * 
	 */
	public boolean isShow_Marker() {
		if (show_Marker == null) {
			return true;
		}
		return show_Marker;
	}

	/**
	 * Sets the value of the show_Marker property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setShow_Marker(Boolean value) {
		this.show_Marker = value;
	}

	/**
	 * Gets the value of the accuracy_Threshold property, 250 if unset.
	 * 
	 */
	public int getAccuracy_Threshold() {
		// Falls back to 250 when absent; an explicit value is passed through as is.
		if (accuracy_Threshold == null) {
			return 250;
		}
		return accuracy_Threshold;
	}

	/**
	 * Sets the value of the accuracy_Threshold property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setAccuracy_Threshold(Integer value) {
		this.accuracy_Threshold = value;
	}

	/**
	 * Gets the value of the show_Accuracy_Circle property, false if unset.
	 * 
	 */
	public boolean isShow_Accuracy_Circle() {
		if (show_Accuracy_Circle == null) {
			return false;
		}
		return show_Accuracy_Circle;
	}

	/**
	 * Sets the value of the show_Accuracy_Circle property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setShow_Accuracy_Circle(Boolean value) {
		this.show_Accuracy_Circle = value;
	}

	/**
	 * Gets the value of the write_Accuracy_Text property, true if unset.
	 * 
	 */
	public boolean isWrite_Accuracy_Text() {
		if (write_Accuracy_Text == null) {
			return true;
		}
		return write_Accuracy_Text;
	}

	/**
	 * Sets the value of the write_Accuracy_Text property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setWrite_Accuracy_Text(Boolean value) {
		this.write_Accuracy_Text = value;
	}

	/**
	 * Gets the value of the polling_Interval property, 60 if unset.
	 * 
	 */
	public int getPolling_Interval() {
		// Falls back to 60 when absent; an explicit 0 is returned as 0, not the default.
		if (polling_Interval == null) {
			return 60;
		}
		return polling_Interval;
	}

	/**
	 * Sets the value of the polling_Interval property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPolling_Interval(Integer value) {
		this.polling_Interval = value;
	}

	/**
	 * Gets the value of the use_Position_Caching property, false if unset.
	 * 
	 */
	public boolean isUse_Position_Caching() {
		if (use_Position_Caching == null) {
			return false;
		}
		return use_Position_Caching;
	}

	/**
	 * Sets the value of the use_Position_Caching property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Position_Caching(Boolean value) {
		this.use_Position_Caching = value;
	}

	/**
	 * Gets the value of the polling_Target_Accuracy property, 0 if unset.
	 * 
	 */
	public int getPolling_Target_Accuracy() {
		// Falls back to 0 when absent, so an absent value and an explicit 0 read the same.
		if (polling_Target_Accuracy == null) {
			return 0;
		}
		return polling_Target_Accuracy;
	}

	/**
	 * Sets the value of the polling_Target_Accuracy property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPolling_Target_Accuracy(Integer value) {
		this.polling_Target_Accuracy = value;
	}

	/**
	 * Gets the value of the polling_Max_Time property, 60 if unset.
	 * 
	 */
	public int getPolling_Max_Time() {
		// Falls back to 60 when absent, the same default as the polling interval.
		if (polling_Max_Time == null) {
			return 60;
		}
		return polling_Max_Time;
	}

	/**
	 * Sets the value of the polling_Max_Time property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPolling_Max_Time(Integer value) {
		this.polling_Max_Time = value;
	}

	/**
	 * Gets the value of the disable_Tibco_Client property, false if unset.
	 * 
	 */
	public boolean isDisable_Tibco_Client() {
		// The three disable_ flags are independent and each reads false unless explicitly set
		// true.
		if (disable_Tibco_Client == null) {
			return false;
		}
		return disable_Tibco_Client;
	}

	/**
	 * Sets the value of the disable_Tibco_Client property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDisable_Tibco_Client(Boolean value) {
		this.disable_Tibco_Client = value;
	}

	/**
	 * Gets the value of the disable_Core_Client property, false if unset.
	 * 
	 */
	public boolean isDisable_Core_Client() {
		if (disable_Core_Client == null) {
			return false;
		}
		return disable_Core_Client;
	}

	/**
	 * Sets the value of the disable_Core_Client property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDisable_Core_Client(Boolean value) {
		this.disable_Core_Client = value;
	}

	/**
	 * Gets the value of the disable_Flex_Client property, false if unset.
	 * 
	 */
	public boolean isDisable_Flex_Client() {
		if (disable_Flex_Client == null) {
			return false;
		}
		return disable_Flex_Client;
	}

	/**
	 * Sets the value of the disable_Flex_Client property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDisable_Flex_Client(Boolean value) {
		this.disable_Flex_Client = value;
	}

}
