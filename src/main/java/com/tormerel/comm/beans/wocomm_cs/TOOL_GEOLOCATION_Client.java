/*
 * Describes a TOOL_GEOLOCATION element with eleven optional attributes and one nested
 * NEIGHBOURS_GEO child element. All values come in through plain setters and are read by JAXB from
 * the fields. Every field is boxed or an object, so any value left null is omitted from the XML
 * rather than written as a default.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_GEOLOCATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_geolocation_client", propOrder = {"neighbours_GEO"})
@XmlRootElement(name = "TOOL_GEOLOCATION")
public class TOOL_GEOLOCATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "accuracy_threshold")
	protected Integer accuracy_Threshold;
	@XmlAttribute(name = "init_location")
	protected Boolean init_Location;
	@XmlAttribute(name = "init_scale")
	protected Integer init_Scale;
	@XmlAttribute(name = "max_init_delay")
	protected Integer max_Init_Delay;
	// This is the only child element, so it is the single entry in propOrder. Attributes carry no
	// order in XML and are not listed there. If it is null, no NEIGHBOURS_GEO element is written.
	@XmlElement(name = "NEIGHBOURS_GEO")
	protected NEIGHBOURS_GEO_Client neighbours_GEO;
	// No relation between interval, maximum time and target accuracy is enforced. The setters
	// store whatever they get, including null, zero or negative numbers.
	@XmlAttribute(name = "polling_interval")
	protected Integer polling_Interval;
	@XmlAttribute(name = "polling_max_time")
	protected Integer polling_Max_Time;
	@XmlAttribute(name = "polling_target_accuracy")
	protected Integer polling_Target_Accuracy;
	@XmlAttribute(name = "show_accuracy_circle")
	protected Boolean show_Accuracy_Circle;
	@XmlAttribute(name = "show_marker")
	protected Boolean show_Marker;
	@XmlAttribute(name = "use_position_caching")
	protected Boolean use_Position_Caching;
	@XmlAttribute(name = "write_accuracy_text")
	protected Boolean write_Accuracy_Text;

	public void setAccuracy_Threshold(Integer value) {
		this.accuracy_Threshold = value;
	}

	public void setInit_Location(Boolean value) {
		this.init_Location = value;
	}

	public void setInit_Scale(Integer value) {
		this.init_Scale = value;
	}

	public void setMax_Init_Delay(Integer value) {
		this.max_Init_Delay = value;
	}

	// With field access, JAXB binds to the neighbours_GEO field. The element name comes from its
	// annotation, not from this upper-case setter name.
	public void setNEIGHBOURS_GEO(NEIGHBOURS_GEO_Client value) {
		this.neighbours_GEO = value;
	}

	public void setPolling_Interval(Integer value) {
		this.polling_Interval = value;
	}

	public void setPolling_Max_Time(Integer value) {
		this.polling_Max_Time = value;
	}

	public void setPolling_Target_Accuracy(Integer value) {
		this.polling_Target_Accuracy = value;
	}

	public void setShow_Accuracy_Circle(Boolean value) {
		this.show_Accuracy_Circle = value;
	}

	public void setShow_Marker(Boolean value) {
		this.show_Marker = value;
	}

	public void setUse_Position_Caching(Boolean value) {
		this.use_Position_Caching = value;
	}

	public void setWrite_Accuracy_Text(Boolean value) {
		this.write_Accuracy_Text = value;
	}
}
