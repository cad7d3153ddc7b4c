/*
 * Holds one feature for editing: its identifier, alias, geometry text, index and two flags. JAXB
 * writes the elements in the propOrder sequence. Every property is a boxed type or a String, so
 * each can be null, and a null value leaves its element out of the XML.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Edit_Feature", propOrder = {"show_Symbol_Preview", "id_Feature", "alias", "geometry", "index", "is_Geometry_Changeable"})
public class Type_Gui5_Edit_Feature extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder names these Java fields, not the lower-case element names. Renaming a field
    // without updating propOrder makes JAXB refuse to build its context.
    @XmlElement(name = "show_symbol_preview")
    protected Boolean show_Symbol_Preview;

    @XmlElement(name = "id_feature")
    protected String id_Feature;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "geometry")
    protected String geometry;

    @XmlElement(name = "index")
    protected Integer index;

    @XmlElement(name = "is_geometry_changeable")
    protected Boolean is_Geometry_Changeable;

    public void setShow_Symbol_Preview(Boolean value) {
        this.show_Symbol_Preview = value;
    }

    public void setId_Feature(String value) {
        this.id_Feature = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setGeometry(String value) {
        this.geometry = value;
    }

    public void setIndex(Integer value) {
        this.index = value;
    }

    public void setIs_Geometry_Changeable(Boolean value) {
        this.is_Geometry_Changeable = value;
    }

}
