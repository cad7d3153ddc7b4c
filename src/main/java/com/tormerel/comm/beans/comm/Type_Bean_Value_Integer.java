/*
 * Carries an integer value for a key-value pair. It reaches Type_Kv_Value through
 * Type_Bean_Value_Real_Null, a parent it shares with the String and Null variants, so it can be
 * stored in Type_Kv.value. The content is an Integer wrapper, and null leaves the content element
 * out.
 */
package com.tormerel.comm.beans.comm;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Bean_Value_Integer", propOrder = {"content"})
public class Type_Bean_Value_Integer extends Type_Bean_Value_Real_Null implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "content")
    protected Integer content;

    public Integer getContent() {
        return content;
    }

    public void setContent(Integer value) {
        this.content = value;
    }

}
