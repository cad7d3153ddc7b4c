/*
 * Read-only log entry made of a timestamp, a failed flag and a message. All three come from
 * unmarshalled XML, and each is null when its element is missing.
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
@XmlType(name = "Type_Latest_Log_Entry", propOrder = {"timestamp", "failed", "message"})
public class Type_Latest_Log_Entry extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "timestamp")
    protected Long timestamp;

    @XmlElement(name = "failed")
    protected Boolean failed;

    @XmlElement(name = "message")
    protected String message;

    public Long getTimestamp() {
        return timestamp;
    }

    // Boolean object: null means no failed element was sent, which is not the same as false.
    // Unboxing null throws.
    public Boolean isFailed() {
        return failed;
    }

    public String getMessage() {
        return message;
    }

}
