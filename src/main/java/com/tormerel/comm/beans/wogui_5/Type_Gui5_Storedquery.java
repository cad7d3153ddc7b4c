/*
 * Describes a stored query for the GUI5 client. It carries an id, display switches, a container
 * describing where the query runs, an optional external app, an extent setting, an alias and its
 * list of fields. It extends Type_Gui5_Qr, so any properties bound by that superclass come before
 * these in the XML. Scalars are set-only and marshalled from the fields through JAXB field access.
 * The fields list is created lazily and changed in place.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Storedquery", propOrder = {"id", "is_Drawable", "storedquery_Container", "external_App", "use_Current_Extent", "is_Oneclick", "is_Filter", "alias", "fields"})
public class Type_Gui5_Storedquery extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "is_drawable")
    protected Boolean is_Drawable;

    // Declared as the container base type, but it can hold one of the container subclasses
    // (geolocator, layer, table). A subclass instance is written with xsi:type, so the JAXBContext
    // must know the subclass that is used.
    @XmlElement(name = "storedquery_container")
    protected Type_Gui5_Storedquery_Container storedquery_Container;

    @XmlElement(name = "external_app")
    protected Type_Gui5_External_App external_App;

    // Uses a checked-state enum, not a Boolean, so this setting can take more than two states.
    // Null omits it.
    @XmlElement(name = "use_current_extent")
    protected Enum_Gui5_Checked_State use_Current_Extent;

    // Boxed Booleans: null drops the element, which is not the same as writing false.
    @XmlElement(name = "is_oneclick")
    protected Boolean is_Oneclick;

    @XmlElement(name = "is_filter")
    protected Boolean is_Filter;

    @XmlElement(name = "alias")
    protected String alias;

    // Each field bean becomes one fields element in list order, and the order is kept as the list
    // holds it.
    @XmlElement(name = "fields")
    protected List<Type_Gui5_Field> fields;

    public void setId(String value) {
        this.id = value;
    }

    public void setIs_Drawable(Boolean value) {
        this.is_Drawable = value;
    }

    public void setStoredquery_Container(Type_Gui5_Storedquery_Container value) {
        this.storedquery_Container = value;
    }

    public void setExternal_App(Type_Gui5_External_App value) {
        this.external_App = value;
    }

    public void setUse_Current_Extent(Enum_Gui5_Checked_State value) {
        this.use_Current_Extent = value;
    }

    public void setIs_Oneclick(Boolean value) {
        this.is_Oneclick = value;
    }

    public void setIs_Filter(Boolean value) {
        this.is_Filter = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    // Returns the live list, creating it on first call, so fields are added by changing the
    // result. A null field and an empty list both write no fields elements.
    public List<Type_Gui5_Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Type_Gui5_Field>();
        }
        return this.fields;
    }

}
