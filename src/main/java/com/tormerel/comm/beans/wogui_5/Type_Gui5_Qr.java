package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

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
@XmlType(name = "Type_Gui5_Qr", propOrder = {"error", "properties", "named_Beans", "meta_Info"})
public class Type_Gui5_Qr extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "error")
    protected Type_Gui5_Error error;

    @XmlElement(name = "properties")
    protected List<Type_Gui5_Property> properties;

    @XmlElement(name = "named_beans")
    protected List<Type_Gui5_Named_Bean> named_Beans;

    @XmlElement(name = "meta_info")
    protected Type_Gui5_Metainfo meta_Info;

    public void setError(Type_Gui5_Error value) {
        this.error = value;
    }

    public List<Type_Gui5_Property> getProperties() {
        if (properties == null) {
            properties = new ArrayList<Type_Gui5_Property>();
        }
        return this.properties;
    }

    public List<Type_Gui5_Named_Bean> getNamed_Beans() {
        if (named_Beans == null) {
            named_Beans = new ArrayList<Type_Gui5_Named_Bean>();
        }
        return this.named_Beans;
    }

    /**
     * The value of the first property of that name, null if the query has none.
     */
    public String getPropertyValueByName(String name) {
        return getPropertyValueByName(name, false);
    }

    /**
     * The value of the first property of that name; a missing property is null, or, where it is
     * mandatory, raises IllegalArgumentException.
     */
    public String getPropertyValueByName(String name, boolean mandatory) {
        for (Type_Gui5_Property property : getProperties()) {
            if (property != null && name != null && name.equals(property.getName())) {
                return property.getValue();
            }
        }
        if (mandatory) {
            throw new IllegalArgumentException("The query has no property " + name);
        }
        return null;
    }

    /**
     * The values of all properties of that name, in the order of the query; empty if there are none.
     */
    public List<String> getPropertyValuesByName(String name) {
        List<String> values = new ArrayList<String>();
        for (Type_Gui5_Property property : getProperties()) {
            if (property != null && name != null && name.equals(property.getName())) {
                values.add(property.getValue());
            }
        }
        return values;
    }

    public void setMeta_Info(Type_Gui5_Metainfo value) {
        this.meta_Info = value;
    }
}
