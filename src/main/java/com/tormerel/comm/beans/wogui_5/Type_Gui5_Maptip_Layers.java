/*
 * Wraps a top-level list of map-tip layers under a named bean id for JAXB field-based binding.
 * Each entry may hold its own nested layers.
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
@XmlType(name = "Type_Gui5_Maptip_Layers", propOrder = {"maptip_Layers"})
public class Type_Gui5_Maptip_Layers extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "maptip_layers")
    protected List<Type_Gui5_Maptip_Layer> maptip_Layers;

    // Returns the live list and creates it empty when it is null, so the result is never null and
    // entries are added to it directly.
    public List<Type_Gui5_Maptip_Layer> getMaptip_Layers() {
        if (maptip_Layers == null) {
            maptip_Layers = new ArrayList<Type_Gui5_Maptip_Layer>();
        }
        return this.maptip_Layers;
    }

}
