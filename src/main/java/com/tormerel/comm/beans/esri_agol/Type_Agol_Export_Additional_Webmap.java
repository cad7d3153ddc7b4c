/*
 * Names an extra web map and attaches its full content as a Type_Agol_Export_Webmap. Both are
 * filled through setters and marshalled by JAXB from the fields.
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
@XmlType(name = "Type_Agol_Export_Additional_Webmap", propOrder = {"name", "map_As_JSON"})
public class Type_Agol_Export_Additional_Webmap extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    // Written under the lower-case element map_as_json, but propOrder uses the field name
    // map_As_JSON, so both must change together.
    @XmlElement(name = "map_as_json")
    protected Type_Agol_Export_Webmap map_As_JSON;

    public void setName(String value) {
        this.name = value;
    }

    public void setMap_As_JSON(Type_Agol_Export_Webmap value) {
        this.map_As_JSON = value;
    }

}
