/*
 * Holds the start and end marker settings for a shape as two marker-type enums and two overall
 * strings, written by JAXB in the order start, end, overall_start, overall_end. The enum fields
 * and string fields are independent, and any of them may be null and then omitted.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Shape_Markers", propOrder = {"start", "end", "overall_Start", "overall_End"})
public class Type_Gui5_Shape_Markers extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // An enum value is written using the marker-type enum's XML mapping. Null means no start
    // marker element.
    @XmlElement(name = "start")
    protected Enum_Gui5_Shape_Marker_Type start;

    @XmlElement(name = "end")
    protected Enum_Gui5_Shape_Marker_Type end;

    // The overall_ values are free strings, not enum values, so JAXB does not restrict them to
    // marker types.
    @XmlElement(name = "overall_start")
    protected String overall_Start;

    @XmlElement(name = "overall_end")
    protected String overall_End;

    public Enum_Gui5_Shape_Marker_Type getStart() {
        return start;
    }

    public void setStart(Enum_Gui5_Shape_Marker_Type value) {
        this.start = value;
    }

    public Enum_Gui5_Shape_Marker_Type getEnd() {
        return end;
    }

    public void setEnd(Enum_Gui5_Shape_Marker_Type value) {
        this.end = value;
    }

    public String getOverall_Start() {
        return overall_Start;
    }

    public void setOverall_Start(String value) {
        this.overall_Start = value;
    }

    public String getOverall_End() {
        return overall_End;
    }

    public void setOverall_End(String value) {
        this.overall_End = value;
    }

}
