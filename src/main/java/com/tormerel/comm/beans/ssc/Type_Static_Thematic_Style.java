/*
 * Wraps one dynamic layer definition as the content of a static thematic style, read through a
 * single getter.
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
@XmlType(name = "Type_Static_Thematic_Style", propOrder = {"dynamic_Layer"})
public class Type_Static_Thematic_Style extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // No setter exists, so the value arrives by unmarshalling through field access. It is null
    // when the XML has no dynamic_layer element.
    @XmlElement(name = "dynamic_layer")
    protected Type_Dynamic_Layer_Syn dynamic_Layer;

    public Type_Dynamic_Layer_Syn getDynamic_Layer() {
        return dynamic_Layer;
    }

}
