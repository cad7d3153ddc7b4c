/*
 * Base type for one map fragment, holding only a transparency value. The Base64, Layer_Transfer
 * and Markup variants extend it and write their own elements after it.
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
@XmlType(name = "Type_Map_Fragment", propOrder = {"transparency"})
public class Type_Map_Fragment extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed Integer, so null omits the element. No range is enforced here.
    @XmlElement(name = "transparency")
    protected Integer transparency;

    public Integer getTransparency() {
        return transparency;
    }

    public void setTransparency(Integer value) {
        this.transparency = value;
    }

}
