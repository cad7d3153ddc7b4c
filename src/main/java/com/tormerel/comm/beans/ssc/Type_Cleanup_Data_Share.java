/*
 * Holds the same cancel, configuration_id, start_millis and interval_hours elements as
 * Type_Cleanup_Ags_Service, in the same order, followed by a share_path string. All five fields
 * have setters and no getters, so instances are built in code and then marshalled.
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
@XmlType(name = "Type_Cleanup_Data_Share", propOrder = {"cancel", "configuration_Id", "start_Millis", "interval_Hours", "share_Path"})
public class Type_Cleanup_Data_Share extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "cancel")
    protected Boolean cancel;

    @XmlElement(name = "configuration_id")
    protected Long configuration_Id;

    @XmlElement(name = "start_millis")
    protected Long start_Millis;

    @XmlElement(name = "interval_hours")
    protected Integer interval_Hours;

    // Comes last in propOrder, so share_path is written after interval_hours. A null path leaves
    // the element out.
    @XmlElement(name = "share_path")
    protected String share_Path;

    // The setters store values without checks; for example, setInterval_Hours(0) or a negative
    // value is kept as given.
    public void setCancel(Boolean value) {
        this.cancel = value;
    }

    public void setConfiguration_Id(Long value) {
        this.configuration_Id = value;
    }

    public void setStart_Millis(Long value) {
        this.start_Millis = value;
    }

    public void setInterval_Hours(Integer value) {
        this.interval_Hours = value;
    }

    public void setShare_Path(String value) {
        this.share_Path = value;
    }
}
