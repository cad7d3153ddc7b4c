/*
 * Extends the print template bean with a list of dynamic fields and two legend settings. The
 * dynamic field list is created lazily by its getter and filled in place.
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
@XmlType(name = "Type_Gui5_Esri_Print_Template", propOrder = {"dynamic_Fields_Esris", "is_Layer_Composite_Legend_Modification_Enabled", "is_Layer_Composite_Legend_On"})
public class Type_Gui5_Esri_Print_Template extends Type_Gui5_Print_Template implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dynamic_fields_esris")
    protected List<Type_Gui5_Esri_Print_Dynamic_Field> dynamic_Fields_Esris;

    // Declared as Object, so any value can be stored in this field and in the one below. JAXB maps
    // such a property to xs:anyType and tags values of known types with xsi:type when writing.
    // When reading, an element without a type attribute may come back as a DOM node instead of a
    // Boolean.
    @XmlElement(name = "is_layer_composite_legend_modification_enabled")
    protected Object is_Layer_Composite_Legend_Modification_Enabled;

    @XmlElement(name = "is_layer_composite_legend_on")
    protected Object is_Layer_Composite_Legend_On;

    public List<Type_Gui5_Esri_Print_Dynamic_Field> getDynamic_Fields_Esris() {
        if (dynamic_Fields_Esris == null) {
            dynamic_Fields_Esris = new ArrayList<Type_Gui5_Esri_Print_Dynamic_Field>();
        }
        return this.dynamic_Fields_Esris;
    }

    public void setIs_Layer_Composite_Legend_Modification_Enabled(Object value) {
        this.is_Layer_Composite_Legend_Modification_Enabled = value;
    }

    public void setIs_Layer_Composite_Legend_On(Object value) {
        this.is_Layer_Composite_Legend_On = value;
    }

}
