/*
 * Groups a timeout, a ts_issue string and two key/value lists, marshalled in that order: props_sys
 * of Type_Props_Sys and props_rts of Type_Property. The timeout can be set but not read here, and
 * ts_Issue can only be read. Both lists are created lazily, so callers add entries through the
 * returned live lists.
 */
package com.tormerel.comm.beans.soe;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.sgc.Type_Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Time", propOrder = {"timeout", "ts_Issue", "props_Sys", "props_Rts"})
public class Type_Time extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A boxed Long, so a null timeout leaves the element out on marshalling.
    @XmlElement(name = "timeout")
    protected Long timeout;

    @XmlElement(name = "ts_issue")
    protected String ts_Issue;

    @XmlElement(name = "props_sys")
    protected List<Type_Props_Sys> props_Sys;

    @XmlElement(name = "props_rts")
    protected List<Type_Property> props_Rts;

    public void setTimeout(Long value) {
        this.timeout = value;
    }

    public String getTs_Issue() {
        return ts_Issue;
    }

    // Each list getter allocates its own list on first use, and the two lists are independent of
    // each other.
    public List<Type_Props_Sys> getProps_Sys() {
        if (props_Sys == null) {
            props_Sys = new ArrayList<Type_Props_Sys>();
        }
        return this.props_Sys;
    }

    public List<Type_Property> getProps_Rts() {
        if (props_Rts == null) {
            props_Rts = new ArrayList<Type_Property>();
        }
        return this.props_Rts;
    }

}
