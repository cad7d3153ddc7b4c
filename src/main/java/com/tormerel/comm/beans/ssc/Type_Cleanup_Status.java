/*
 * Reports a latest_log_entry object, a failed flag and a report string, marshalled in that order.
 * Code can only read them, because the class has getters and no setters.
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
@XmlType(name = "Type_Cleanup_Status", propOrder = {"latest_Log_Entry", "failed", "report"})
public class Type_Cleanup_Status extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "latest_log_entry")
    protected Type_Latest_Log_Entry latest_Log_Entry;

    @XmlElement(name = "failed")
    protected Boolean failed;

    @XmlElement(name = "report")
    protected String report;

    public Type_Latest_Log_Entry getLatest_Log_Entry() {
        return latest_Log_Entry;
    }

    // Returns a Boolean that is null when the failed element is absent. Test it with
    // Boolean.TRUE.equals(...) rather than by unboxing, which would throw on null.
    public Boolean isFailed() {
        return failed;
    }

    public String getReport() {
        return report;
    }

}
