/*
 * Holds up to four arrow symbols for markup lines, split by position (start or end) and by scope
 * (each segment or the whole line). Each is bound by field access and written in propOrder
 * sequence. Values are supplied only through the setters, and any marker left null produces no
 * element, so a caller sets only the markers it wants sent.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Markup_Markers", propOrder = {"marker_Segment_Start", "marker_Overall_Start", "marker_Segment_End", "marker_Overall_End"})
public class Type_Markup_Markers extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The segment start and end markers are set independently of the overall ones; nothing here
    // stops both kinds from being set together.
    @XmlElement(name = "marker_segment_start")
    protected Type_Symbol_Arrow marker_Segment_Start;

    @XmlElement(name = "marker_overall_start")
    protected Type_Symbol_Arrow marker_Overall_Start;

    @XmlElement(name = "marker_segment_end")
    protected Type_Symbol_Arrow marker_Segment_End;

    @XmlElement(name = "marker_overall_end")
    protected Type_Symbol_Arrow marker_Overall_End;

    public void setMarker_Segment_Start(Type_Symbol_Arrow value) {
        this.marker_Segment_Start = value;
    }

    public void setMarker_Overall_Start(Type_Symbol_Arrow value) {
        this.marker_Overall_Start = value;
    }

    public void setMarker_Segment_End(Type_Symbol_Arrow value) {
        this.marker_Segment_End = value;
    }

    public void setMarker_Overall_End(Type_Symbol_Arrow value) {
        this.marker_Overall_End = value;
    }

}
