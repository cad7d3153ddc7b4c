/*
 * One entry of a persisted upload: the layer kind, a layer info bean and a list of dynamic layers.
 * Instances live inside UPLOAD_CONTAINER.UPLOAD_ITEMS. Unlike most beans here, it has both getters
 * and setters, so code reads it back after unmarshalling.
 */
package com.tormerel.comm.beans.woupload_container;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the upload container (the persisted state of an upload).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Upload_Item", propOrder = {"layer_Type", "layer_Info", "dynamic_Layers"})
public class Type_Upload_Item extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // JAXB writes the enum's XmlEnumValue text, feature, feature_group or raster, and maps that
    // text back to the constant when reading.
    @XmlElement(name = "layer_type")
    protected Upload_Layer_Type_List layer_Type;

    @XmlElement(name = "layer_info")
    protected Type_Layer_Info_Syn layer_Info;

    @XmlElement(name = "dynamic_layers")
    protected List<Type_Dynamic_Layer_Syn> dynamic_Layers;

    // Returns null when no layer_type element was present or nothing was set.
    public Upload_Layer_Type_List getLayer_Type() {
        return layer_Type;
    }

    public void setLayer_Type(Upload_Layer_Type_List value) {
        this.layer_Type = value;
    }

    public Type_Layer_Info_Syn getLayer_Info() {
        return layer_Info;
    }

    public void setLayer_Info(Type_Layer_Info_Syn value) {
        this.layer_Info = value;
    }

    // Lazy list that returns the live instance. After unmarshalling it holds one entry per
    // dynamic_layers element, in document order. Call this rather than reading the field, which
    // can still be null.
    public List<Type_Dynamic_Layer_Syn> getDynamic_Layers() {
        if (dynamic_Layers == null) {
            dynamic_Layers = new ArrayList<Type_Dynamic_Layer_Syn>();
        }
        return this.dynamic_Layers;
    }

}
