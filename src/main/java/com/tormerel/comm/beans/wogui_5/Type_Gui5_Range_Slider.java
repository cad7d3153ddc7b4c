/*
 * Describes one range slider for XML exchange. It holds a name and extcallid, behaviour flags,
 * type enums, the value extent and initial range, display options, segment ticks and affected
 * layer ids. JAXB accesses the fields directly and writes them in propOrder sequence, so the
 * getters and setters serve Java callers only. The two lists are created lazily and handed out
 * live.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Range_Slider", propOrder = {"name", "extcallid", "start_Activated", "type", "value_Type", "values_Can_Be_Interpolated", "value_Extent_Minimum", "value_Extent_Maximum", "initial_Min_Value", "initial_Max_Value", "show_Input_Fields", "id_Repmodel", "numerical_Label_Precision", "segment_Tics", "inverted_Value_Order", "affected_Layer_Ids"})
public class Type_Gui5_Range_Slider extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "extcallid")
    protected String extcallid;

    @XmlElement(name = "start_activated")
    protected Boolean start_Activated;

    @XmlElement(name = "type")
    protected Enum_Gui5_Range_Slider_Type type;

    @XmlElement(name = "value_type")
    protected Enum_Gui5_Range_Slider_Value_Type value_Type;

    @XmlElement(name = "values_can_be_interpolated")
    protected Boolean values_Can_Be_Interpolated;

    // The extent bounds and initial values below are kept as strings, so nothing here checks that
    // they are numeric or that the minimum does not exceed the maximum.
    @XmlElement(name = "value_extent_minimum")
    protected String value_Extent_Minimum;

    @XmlElement(name = "value_extent_maximum")
    protected String value_Extent_Maximum;

    @XmlElement(name = "initial_min_value")
    protected String initial_Min_Value;

    @XmlElement(name = "initial_max_value")
    protected String initial_Max_Value;

    @XmlElement(name = "show_input_fields")
    protected Boolean show_Input_Fields;

    @XmlElement(name = "id_repmodel")
    protected String id_Repmodel;

    // Integer wrapper, so null means the precision element is omitted rather than written as zero.
    @XmlElement(name = "numerical_label_precision")
    protected Integer numerical_Label_Precision;

    // Ticks keep their list order, which is also the order they are written to XML.
    @XmlElement(name = "segment_tics")
    protected List<Type_Gui5_Segment_Tic> segment_Tics;

    @XmlElement(name = "inverted_value_order")
    protected Boolean inverted_Value_Order;

    // Each entry becomes its own affected_layer_ids element, one per list item.
    @XmlElement(name = "affected_layer_ids")
    protected List<String> affected_Layer_Ids;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getExtcallid() {
        return extcallid;
    }

    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    // The is-prefixed getters return the Boolean wrapper, so a caller that unboxes an unset value
    // without a null check gets a NullPointerException.
    public Boolean isStart_Activated() {
        return start_Activated;
    }

    public void setStart_Activated(Boolean value) {
        this.start_Activated = value;
    }

    public Enum_Gui5_Range_Slider_Type getType() {
        return type;
    }

    public void setType(Enum_Gui5_Range_Slider_Type value) {
        this.type = value;
    }

    public Enum_Gui5_Range_Slider_Value_Type getValue_Type() {
        return value_Type;
    }

    public void setValue_Type(Enum_Gui5_Range_Slider_Value_Type value) {
        this.value_Type = value;
    }

    public Boolean isValues_Can_Be_Interpolated() {
        return values_Can_Be_Interpolated;
    }

    public void setValues_Can_Be_Interpolated(Boolean value) {
        this.values_Can_Be_Interpolated = value;
    }

    public String getValue_Extent_Minimum() {
        return value_Extent_Minimum;
    }

    public void setValue_Extent_Minimum(String value) {
        this.value_Extent_Minimum = value;
    }

    public String getValue_Extent_Maximum() {
        return value_Extent_Maximum;
    }

    public void setValue_Extent_Maximum(String value) {
        this.value_Extent_Maximum = value;
    }

    public String getInitial_Min_Value() {
        return initial_Min_Value;
    }

    public void setInitial_Min_Value(String value) {
        this.initial_Min_Value = value;
    }

    public String getInitial_Max_Value() {
        return initial_Max_Value;
    }

    public void setInitial_Max_Value(String value) {
        this.initial_Max_Value = value;
    }

    // From here on the scalar fields have setters but no getters in this class, so Java code can
    // write them but not read them back here.
    public void setShow_Input_Fields(Boolean value) {
        this.show_Input_Fields = value;
    }

    public void setId_Repmodel(String value) {
        this.id_Repmodel = value;
    }

    public void setNumerical_Label_Precision(Integer value) {
        this.numerical_Label_Precision = value;
    }

    // Returns the live list and creates an empty one on first use; with no setter, ticks are
    // changed only through this list.
    public List<Type_Gui5_Segment_Tic> getSegment_Tics() {
        if (segment_Tics == null) {
            segment_Tics = new ArrayList<Type_Gui5_Segment_Tic>();
        }
        return this.segment_Tics;
    }

    public void setInverted_Value_Order(Boolean value) {
        this.inverted_Value_Order = value;
    }

    // Same lazy pattern: the returned list is the stored one, so additions go straight into the
    // bean.
    public List<String> getAffected_Layer_Ids() {
        if (affected_Layer_Ids == null) {
            affected_Layer_Ids = new ArrayList<String>();
        }
        return this.affected_Layer_Ids;
    }

}
