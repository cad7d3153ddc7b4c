/*
 * Filters one layer by id, with a field list and a where text, all set from Java and written as
 * layerId, outFields and then where. Its schema type is named feat_Type_Layer_Definition, not
 * after the class.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feat_Type_Layer_Definition", propOrder = {"layerId", "outFields", "where"})
public class Type_Layer_Definition extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // An Integer, so null omits the element, while 0 is written as a real id.
    @XmlElement(name = "layerId")
    protected Integer layerId;

    @XmlElement(name = "outFields")
    protected String outFields;

    // Sent as plain text; this class neither parses nor escapes it.
    @XmlElement(name = "where")
    protected String where;

    public void setLayerId(Integer value) {
        this.layerId = value;
    }

    public void setOutFields(String value) {
        this.outFields = value;
    }

    public void setWhere(String value) {
        this.where = value;
    }

}
