package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The element order in propOrder lists only the profile name, since every other property is an
 * attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "time_Slider_Profile_Name"
})
@XmlRootElement(name = "TIME_SLIDER_PROFILE")
public class TIME_SLIDER_PROFILE_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	// Required element; a profile read without it leaves this null, so the getter may still return
	// null.
	@XmlElement(name = "time_slider_profile_name", required = true)
    protected Time_Slider_Profile_Name_Config time_Slider_Profile_Name;
    // Boxed so that an absent attribute can be told apart from zero; the getter substitutes 1 when
    // it is missing.
    @XmlAttribute(name = "time_interval")
    protected Integer time_Interval;
    @XmlAttribute(name = "time_interval_unit", required = true)
    protected Time_Interval_Units_List time_Interval_Unit;
    // Primitive long, so an absent time_extent_start becomes 0 rather than null and is
    // indistinguishable from an explicit 0.
    @XmlAttribute(name = "time_extent_start", required = true)
    protected long time_Extent_Start;
    @XmlAttribute(name = "time_extent_end", required = true)
    protected long time_Extent_End;
    // The initial extent bounds are boxed and have no default, so callers must handle null.
    @XmlAttribute(name = "initial_time_extent_start")
    protected Long initial_Time_Extent_Start;
    @XmlAttribute(name = "initial_time_extent_end")
    protected Long initial_Time_Extent_End;
    // The dynamic extent values are kept as raw strings; nothing in this class parses or checks
    // them.
    @XmlAttribute(name = "dynamic_time_extent_start")
    protected String dynamic_Time_Extent_Start;
    @XmlAttribute(name = "dynamic_time_extent_end")
    protected String dynamic_Time_Extent_End;
    @XmlAttribute(name = "dynamic_initial_time_extent_start")
    protected String dynamic_Initial_Time_Extent_Start;
    @XmlAttribute(name = "dynamic_initial_time_extent_end")
    protected String dynamic_Initial_Time_Extent_End;
    @XmlAttribute(name = "time_slider_type")
    protected Time_Slider_Type_List time_Slider_Type;
    @XmlAttribute(name = "extcallid")
    protected String extcallid;
    @XmlAttribute(name = "show_input_fields")
    protected Boolean show_Input_Fields;
    @XmlAttribute(name = "start_time_lockable")
    protected Boolean start_Time_Lockable;
    @XmlAttribute(name = "start_time_locked")
    protected Boolean start_Time_Locked;
    @XmlAttribute(name = "end_time_lockable")
    protected Boolean end_Time_Lockable;
    @XmlAttribute(name = "end_time_locked")
    protected Boolean end_Time_Locked;
    @XmlAttribute(name = "snap_to_tics")
    protected Boolean snap_To_Tics;
    @XmlAttribute(name = "use_as_default")
    protected Boolean use_As_Default;
    @XmlAttribute(name = "ref_repmodel")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel;
    // A static final field is not an instance field, so under field access this attribute is not
    // expected to appear in the XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the time_Slider_Profile_Name property.
     * 
     * @return
     *     possible object is
     *     {@link Time_Slider_Profile_Name_Config }
     *     
     */
    public Time_Slider_Profile_Name_Config getTime_Slider_Profile_Name() {
        return time_Slider_Profile_Name;
    }

    /**
     * Sets the value of the time_Slider_Profile_Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Time_Slider_Profile_Name_Config }
     *     
     */
    public void setTime_Slider_Profile_Name(Time_Slider_Profile_Name_Config value) {
        this.time_Slider_Profile_Name = value;
    }

    /**
     * Gets the value of the time_Interval property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public int getTime_Interval() {
        // Missing interval defaults to 1, so one step of the configured unit is used.
        if (time_Interval == null) {
            return  1;
        } else {
            return time_Interval;
        }
    }

    /**
     * Sets the value of the time_Interval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTime_Interval(Integer value) {
        this.time_Interval = value;
    }

    /**
     * Gets the value of the time_Interval_Unit property.
     * 
     * @return
     *     possible object is
     *     {@link Time_Interval_Units_List }
     *     
     */
    public Time_Interval_Units_List getTime_Interval_Unit() {
        return time_Interval_Unit;
    }

    /**
     * Sets the value of the time_Interval_Unit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Time_Interval_Units_List }
     *     
     */
    public void setTime_Interval_Unit(Time_Interval_Units_List value) {
        this.time_Interval_Unit = value;
    }

    /**
     * Gets the value of the time_Extent_Start property.
     * 
     */
    public long getTime_Extent_Start() {
        return time_Extent_Start;
    }

    /**
     * Sets the value of the time_Extent_Start property.
     * 
     */
    public void setTime_Extent_Start(long value) {
        this.time_Extent_Start = value;
    }

    /**
     * Gets the value of the time_Extent_End property.
     * 
     */
    public long getTime_Extent_End() {
        return time_Extent_End;
    }

    /**
     * Sets the value of the time_Extent_End property.
     * 
     */
    public void setTime_Extent_End(long value) {
        this.time_Extent_End = value;
    }

    /**
     * Gets the value of the initial_Time_Extent_Start property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getInitial_Time_Extent_Start() {
        return initial_Time_Extent_Start;
    }

    /**
     * Sets the value of the initial_Time_Extent_Start property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setInitial_Time_Extent_Start(Long value) {
        this.initial_Time_Extent_Start = value;
    }

    /**
     * Gets the value of the initial_Time_Extent_End property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getInitial_Time_Extent_End() {
        return initial_Time_Extent_End;
    }

    /**
     * Sets the value of the initial_Time_Extent_End property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setInitial_Time_Extent_End(Long value) {
        this.initial_Time_Extent_End = value;
    }

    /**
     * Gets the value of the dynamic_Time_Extent_Start property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamic_Time_Extent_Start() {
        return dynamic_Time_Extent_Start;
    }

    /**
     * Sets the value of the dynamic_Time_Extent_Start property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamic_Time_Extent_Start(String value) {
        this.dynamic_Time_Extent_Start = value;
    }

    /**
     * Gets the value of the dynamic_Time_Extent_End property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamic_Time_Extent_End() {
        return dynamic_Time_Extent_End;
    }

    /**
     * Sets the value of the dynamic_Time_Extent_End property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamic_Time_Extent_End(String value) {
        this.dynamic_Time_Extent_End = value;
    }

    /**
     * Gets the value of the dynamic_Initial_Time_Extent_Start property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamic_Initial_Time_Extent_Start() {
        return dynamic_Initial_Time_Extent_Start;
    }

    /**
     * Sets the value of the dynamic_Initial_Time_Extent_Start property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamic_Initial_Time_Extent_Start(String value) {
        this.dynamic_Initial_Time_Extent_Start = value;
    }

    /**
     * Gets the value of the dynamic_Initial_Time_Extent_End property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDynamic_Initial_Time_Extent_End() {
        return dynamic_Initial_Time_Extent_End;
    }

    /**
     * Sets the value of the dynamic_Initial_Time_Extent_End property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDynamic_Initial_Time_Extent_End(String value) {
        this.dynamic_Initial_Time_Extent_End = value;
    }

    /**
     * Gets the value of the time_Slider_Type property.
     * 
     * @return
     *     possible object is
     *     {@link Time_Slider_Type_List }
     *     
     */
    public Time_Slider_Type_List getTime_Slider_Type() {
        // Missing slider type defaults to TIME___RANGE.
        if (time_Slider_Type == null) {
            return Time_Slider_Type_List.TIME___RANGE;
        } else {
            return time_Slider_Type;
        }
    }

    /**
     * Sets the value of the time_Slider_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Time_Slider_Type_List }
     *     
     */
    public void setTime_Slider_Type(Time_Slider_Type_List value) {
        this.time_Slider_Type = value;
    }

    /**
     * Gets the value of the extcallid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the show_Input_Fields property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShow_Input_Fields() {
        if (show_Input_Fields == null) {
            return false;
        } else {
            return show_Input_Fields;
        }
    }

    /**
     * Sets the value of the show_Input_Fields property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Input_Fields(Boolean value) {
        this.show_Input_Fields = value;
    }

    /**
     * Gets the value of the start_Time_Lockable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isStart_Time_Lockable() {
        // Lockable defaults to true while locked defaults to false, so an unset profile allows
        // locking the start time without locking it.
        if (start_Time_Lockable == null) {
            return true;
        } else {
            return start_Time_Lockable;
        }
    }

    /**
     * Sets the value of the start_Time_Lockable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setStart_Time_Lockable(Boolean value) {
        this.start_Time_Lockable = value;
    }

    /**
     * Gets the value of the start_Time_Locked property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isStart_Time_Locked() {
        if (start_Time_Locked == null) {
            return false;
        } else {
            return start_Time_Locked;
        }
    }

    /**
     * Sets the value of the start_Time_Locked property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setStart_Time_Locked(Boolean value) {
        this.start_Time_Locked = value;
    }

    /**
     * Gets the value of the end_Time_Lockable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnd_Time_Lockable() {
        // Mirrors the start time defaults: lockable true, locked false when unset.
        if (end_Time_Lockable == null) {
            return true;
        } else {
            return end_Time_Lockable;
        }
    }

    /**
     * Sets the value of the end_Time_Lockable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnd_Time_Lockable(Boolean value) {
        this.end_Time_Lockable = value;
    }

    /**
     * Gets the value of the end_Time_Locked property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnd_Time_Locked() {
        if (end_Time_Locked == null) {
            return false;
        } else {
            return end_Time_Locked;
        }
    }

    /**
     * Sets the value of the end_Time_Locked property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnd_Time_Locked(Boolean value) {
        this.end_Time_Locked = value;
    }

    /**
     * Gets the value of the snap_To_Tics property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSnap_To_Tics() {
        // An absent snap_to_tics attribute is treated as false.
        if (snap_To_Tics == null) {
            return false;
        } else {
            return snap_To_Tics;
        }
    }

    /**
     * Sets the value of the snap_To_Tics property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSnap_To_Tics(Boolean value) {
        this.snap_To_Tics = value;
    }

    /**
     * Gets the value of the use_As_Default property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_As_Default() {
        // An absent use_as_default attribute is treated as false, so a profile is only the default
        // when it is marked explicitly.
        if (use_As_Default == null) {
            return false;
        } else {
            return use_As_Default;
        }
    }

    /**
     * Sets the value of the use_As_Default property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_As_Default(Boolean value) {
        this.use_As_Default = value;
    }

    /**
     * Gets the value of the ref_Repmodel property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Repmodel() {
        return ref_Repmodel;
    }

    /**
     * Sets the value of the ref_Repmodel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Repmodel(Object value) {
        this.ref_Repmodel = value;
    }

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
