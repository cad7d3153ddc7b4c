/*
 * Network-trace analysis subrequest: an analysis type, a cap on returned features, four lists of
 * flag arrays for junction and edge flags and barriers, and a timeout. JAXB writes them in
 * propOrder after the inherited base elements. Single values are set through setters, and the
 * lists are filled by adding to what their getters return.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Nettrace_Run_Analysis", propOrder = {"type_Analysis", "max_Features_Returned", "junction_Flags", "edge_Flags", "junction_Barriers", "edge_Barriers", "timeout_In_Milliseconds"})
public class Type_Subrequest_Nettrace_Run_Analysis extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type_analysis")
    protected Enum_Nettrace_Analysis_Type type_Analysis;

    // Integer rather than int, so an unset cap is null and the element is omitted instead of being
    // sent as 0.
    @XmlElement(name = "max_features_returned")
    protected Integer max_Features_Returned;

    // Each list entry is itself an Array_Of_Nettrace_Flags and is written as one junction_flags
    // element, so two entries produce two repeated elements.
    @XmlElement(name = "junction_flags")
    protected List<Array_Of_Nettrace_Flags> junction_Flags;

    @XmlElement(name = "edge_flags")
    protected List<Array_Of_Nettrace_Flags> edge_Flags;

    @XmlElement(name = "junction_barriers")
    protected List<Array_Of_Nettrace_Flags> junction_Barriers;

    @XmlElement(name = "edge_barriers")
    protected List<Array_Of_Nettrace_Flags> edge_Barriers;

    // Boxed like max_Features_Returned: null omits the element, and a set value is written as a
    // plain integer.
    @XmlElement(name = "timeout_in_milliseconds")
    protected Integer timeout_In_Milliseconds;

    public void setType_Analysis(Enum_Nettrace_Analysis_Type value) {
        this.type_Analysis = value;
    }

    public void setMax_Features_Returned(Integer value) {
        this.max_Features_Returned = value;
    }

    // Each of the four list getters creates its own list on first call and returns it live. The
    // lists never alias one another and are never returned as null.
    public List<Array_Of_Nettrace_Flags> getJunction_Flags() {
        if (junction_Flags == null) {
            junction_Flags = new ArrayList<Array_Of_Nettrace_Flags>();
        }
        return this.junction_Flags;
    }

    public List<Array_Of_Nettrace_Flags> getEdge_Flags() {
        if (edge_Flags == null) {
            edge_Flags = new ArrayList<Array_Of_Nettrace_Flags>();
        }
        return this.edge_Flags;
    }

    public List<Array_Of_Nettrace_Flags> getJunction_Barriers() {
        if (junction_Barriers == null) {
            junction_Barriers = new ArrayList<Array_Of_Nettrace_Flags>();
        }
        return this.junction_Barriers;
    }

    public List<Array_Of_Nettrace_Flags> getEdge_Barriers() {
        if (edge_Barriers == null) {
            edge_Barriers = new ArrayList<Array_Of_Nettrace_Flags>();
        }
        return this.edge_Barriers;
    }

    public void setTimeout_In_Milliseconds(Integer value) {
        this.timeout_In_Milliseconds = value;
    }

}
