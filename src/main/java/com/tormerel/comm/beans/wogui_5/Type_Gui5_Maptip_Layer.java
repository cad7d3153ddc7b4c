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
@XmlType(name = "Type_Gui5_Maptip_Layer", propOrder = {"label", "maptip_Layers", "value"})
public class Type_Gui5_Maptip_Layer extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "maptip_layers")
    protected List<Type_Gui5_Maptip_Layer> maptip_Layers;

    @XmlElement(name = "value")
    protected String value;

    public void setLabel(String value) {
        this.label = value;
    }

    public List<Type_Gui5_Maptip_Layer> getMaptip_Layers() {
        if (maptip_Layers == null) {
            maptip_Layers = new ArrayList<Type_Gui5_Maptip_Layer>();
        }
        return this.maptip_Layers;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
