/*
 * Base for the basemap layer beans, holding only an opacity that JAXB binds straight from the
 * field because access is by field. Subclasses add their own elements, which JAXB writes after
 * this inherited one.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Basemap_Layer")
public class Type_Basemap_Layer extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "opacity")
    protected Double opacity;

    public void setOpacity(Double value) {
        this.opacity = value;
    }
}
