/*
 * Describes one downloadable object listed for a tool: file type alias, expandable switch, alias,
 * id, date and object type id and alias. All seven properties are set-only and are written by JAXB
 * through field access in the order propOrder gives.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Tool_Geooffice_Objects_For_Download", propOrder = {"filetype_Alias", "is_Expandable", "alias", "id", "date", "object_Type_Id", "object_Type_Alias"})
public class Type_Gui5_Tool_Geooffice_Objects_For_Download extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "filetype_alias")
    protected String filetype_Alias;

    @XmlElement(name = "is_expandable")
    protected Boolean is_Expandable;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "id")
    protected String id;

    // The date is carried as a plain string. It is not parsed or formatted here, so its format is
    // whatever the caller passes in.
    @XmlElement(name = "date")
    protected String date;

    // An unbounded integer type, so large ids bind without overflow. Null omits the element.
    @XmlElement(name = "object_type_id")
    protected BigInteger object_Type_Id;

    // The type alias is stored separately from object_Type_Id, and nothing here checks that the
    // two match.
    @XmlElement(name = "object_type_alias")
    protected String object_Type_Alias;

    public void setFiletype_Alias(String value) {
        this.filetype_Alias = value;
    }

    public void setIs_Expandable(Boolean value) {
        this.is_Expandable = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public void setObject_Type_Id(BigInteger value) {
        this.object_Type_Id = value;
    }

    public void setObject_Type_Alias(String value) {
        this.object_Type_Alias = value;
    }

}
