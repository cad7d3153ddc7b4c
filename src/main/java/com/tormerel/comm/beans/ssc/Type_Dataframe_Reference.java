/*
 * Names a dataframe and lists its layers, each a Type_Layer_Info_Syn that may hold nested layers
 * of its own. It is read-only to callers: the name has only a getter, and the layer list is
 * reached through its lazy getter. By propOrder the layers are written before the name.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Dataframe_Reference", propOrder = {"layers", "name"})
public class Type_Dataframe_Reference extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layers")
    protected List<Type_Layer_Info_Syn> layers;

    @XmlElement(name = "name")
    protected String name;

    // Creates the list on first use, so it never returns null even when the XML had no layers
    // element. It returns the live list, so adding to it changes this bean.
    public List<Type_Layer_Info_Syn> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Layer_Info_Syn>();
        }
        return this.layers;
    }

    public String getName() {
        return name;
    }

}
