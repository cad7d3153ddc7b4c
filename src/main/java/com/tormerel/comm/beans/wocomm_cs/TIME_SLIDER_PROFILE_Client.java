/*
 * Maps one TIME_SLIDER_PROFILE element to and from XML through JAXB. Because access is by field,
 * JAXB reads and writes the fields directly, and the accessors serve Java callers only. Every
 * scalar setting is an attribute held in a wrapper type, so null means the attribute is left out
 * when marshalling. The only child elements are the repeated TIME_TIC entries, kept in a list. Two
 * boolean readers turn null into false, while the Long, Double and enum getters return nullable
 * wrappers that callers must check.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TIME_SLIDER_PROFILE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_slider_profile_client", propOrder = {"time_TICS"})
@XmlRootElement(name = "TIME_SLIDER_PROFILE")
public class TIME_SLIDER_PROFILE_Client implements Serializable {

	// Fixed at 1 so Java serialization keeps accepting streams written under the same value;
	// changing it makes earlier serialized instances unreadable.
	private static final long serialVersionUID = 1L;

	// A nullable Boolean rather than boolean, so an unset flag writes no end_time_lockable
	// attribute instead of an explicit false.
	@XmlAttribute(name = "end_time_lockable")
	protected Boolean end_Time_Lockable;
	@XmlAttribute(name = "end_time_locked")
	protected Boolean end_Time_Locked;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	// The initial extent pair and the time_extent pair are plain Long values, and nothing here
	// checks that start precedes end.
	@XmlAttribute(name = "initial_time_extent_end")
	protected Long initial_Time_Extent_End;
	@XmlAttribute(name = "initial_time_extent_start")
	protected Long initial_Time_Extent_Start;
	// Enum-typed attribute: JAXB writes the constant's mapped XML value, and a null leaves the
	// attribute out.
	@XmlAttribute(name = "input_fields_granularity")
	protected Time_Slider_Input_Fields_Granularity_List input_Fields_Granularity;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "show_input_fields")
	protected Boolean show_Input_Fields;
	@XmlAttribute(name = "snap_to_tics")
	protected Boolean snap_To_Tics;
	@XmlAttribute(name = "start_time_lockable")
	protected Boolean start_Time_Lockable;
	@XmlAttribute(name = "start_time_locked")
	protected Boolean start_Time_Locked;
	// Each list entry becomes its own TIME_TIC child element, in list order; as the only name in
	// propOrder, it is the whole element content.
	@XmlElement(name = "TIME_TIC")
	protected List<TIME_TIC_Client> time_TICS;
	@XmlAttribute(name = "time_extent_end")
	protected Long time_Extent_End;
	@XmlAttribute(name = "time_extent_start")
	protected Long time_Extent_Start;
	// Holds only the magnitude; the unit sits separately in time_Interval_Unit, so a value of 5.0
	// is read together with that enum.
	@XmlAttribute(name = "time_interval")
	protected Double time_Interval;
	@XmlAttribute(name = "time_interval_unit")
	protected Time_Interval_Units_List time_Interval_Unit;
	@XmlAttribute(name = "time_slider_type")
	protected Time_Slider_Type_List time_Slider_Type;

	public void setEnd_Time_Lockable(Boolean value) {
		this.end_Time_Lockable = value;
	}

	public void setEnd_Time_Locked(Boolean value) {
		this.end_Time_Locked = value;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	public Long getInitial_Time_Extent_End() {
		return initial_Time_Extent_End;
	}

	public void setInitial_Time_Extent_End(Long value) {
		this.initial_Time_Extent_End = value;
	}

	public Long getInitial_Time_Extent_Start() {
		return initial_Time_Extent_Start;
	}

	public void setInitial_Time_Extent_Start(Long value) {
		this.initial_Time_Extent_Start = value;
	}

	public void setInput_Fields_Granularity(Time_Slider_Input_Fields_Granularity_List value) {
		this.input_Fields_Granularity = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Input_Fields() {
		// The null check runs first because unboxing a null Boolean throws NullPointerException;
		// the && stops before unboxing when the field is null.
		return show_Input_Fields != null && show_Input_Fields;
	}

	public void setShow_Input_Fields(Boolean value) {
		this.show_Input_Fields = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isSnap_To_Tics() {
		return snap_To_Tics != null && snap_To_Tics;
	}

	public void setSnap_To_Tics(Boolean value) {
		this.snap_To_Tics = value;
	}

	public void setStart_Time_Lockable(Boolean value) {
		this.start_Time_Lockable = value;
	}

	public void setStart_Time_Locked(Boolean value) {
		this.start_Time_Locked = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TIME_TIC_Client> getTIME_TICS() {
		// A profile with no tics holds null until this is first called; after that, an empty list
		// marshals to no TIME_TIC elements.
		if (time_TICS == null) {
			time_TICS = new ArrayList<>();
		}
		return this.time_TICS;
	}

	public Long getTime_Extent_End() {
		return time_Extent_End;
	}

	public void setTime_Extent_End(Long value) {
		this.time_Extent_End = value;
	}

	public Long getTime_Extent_Start() {
		return time_Extent_Start;
	}

	public void setTime_Extent_Start(Long value) {
		this.time_Extent_Start = value;
	}

	public Double getTime_Interval() {
		return time_Interval;
	}

	public void setTime_Interval(Double value) {
		this.time_Interval = value;
	}

	public Time_Interval_Units_List getTime_Interval_Unit() {
		return time_Interval_Unit;
	}

	public void setTime_Interval_Unit(Time_Interval_Units_List value) {
		this.time_Interval_Unit = value;
	}

	public Time_Slider_Type_List getTime_Slider_Type() {
		return time_Slider_Type;
	}

	public void setTime_Slider_Type(Time_Slider_Type_List value) {
		this.time_Slider_Type = value;
	}
}
