/*
 * Describes a geotransformation by name, wkt text and wkid, with source and target spatial
 * references and a syn id. Every field has a getter and a setter. JAXB reads the fields directly
 * and writes them in propOrder sequence. Nothing ties wkt and wkid together; each is stored and
 * written on its own.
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
@XmlType(name = "Type_Geotransformation_Syn", propOrder = {"name", "wkt", "wkid", "from_Sr", "to_Sr", "syn_Id"})
public class Type_Geotransformation_Syn extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "wkt")
    protected String wkt;

    // Boxed Integer, so null omits the element. Zero would be written.
    @XmlElement(name = "wkid")
    protected Integer wkid;

    // from_Sr and to_Sr are separate Type_Spatial_Reference_Syn objects, and the setters store the
    // references as given. Passing the same instance to both makes the two elements share one
    // object.
    @XmlElement(name = "from_sr")
    protected Type_Spatial_Reference_Syn from_Sr;

    @XmlElement(name = "to_sr")
    protected Type_Spatial_Reference_Syn to_Sr;

    @XmlElement(name = "syn_id")
    protected String syn_Id;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String value) {
        this.wkt = value;
    }

    public Integer getWkid() {
        return wkid;
    }

    public void setWkid(Integer value) {
        this.wkid = value;
    }

    public Type_Spatial_Reference_Syn getFrom_Sr() {
        return from_Sr;
    }

    public void setFrom_Sr(Type_Spatial_Reference_Syn value) {
        this.from_Sr = value;
    }

    public Type_Spatial_Reference_Syn getTo_Sr() {
        return to_Sr;
    }

    public void setTo_Sr(Type_Spatial_Reference_Syn value) {
        this.to_Sr = value;
    }

    public String getSyn_Id() {
        return syn_Id;
    }

    public void setSyn_Id(String value) {
        this.syn_Id = value;
    }

}
