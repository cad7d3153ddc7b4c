/*
 * Groups the editable layers offered to the client with the name of the default one and an
 * optional direct edit request. Unlike most beans here, it extends Type_Gui5_Named_Bean.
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
@XmlType(name = "Type_Gui5_Edit_Layers", propOrder = {"edit_Layers", "default_Edit_Layer", "direct_Edit"})
public class Type_Gui5_Edit_Layers extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "edit_layers")
    protected List<Type_Gui5_Edit_Layer> edit_Layers;

    // A String, so it names a layer rather than holding one. The class does not check that the
    // name matches any entry in edit_Layers.
    @XmlElement(name = "default_edit_layer")
    protected String default_Edit_Layer;

    @XmlElement(name = "direct_edit")
    protected Type_Gui5_Edit_Direct direct_Edit;

    // Creates the list on the first call and returns the same list afterwards, so layers are added
    // through it.
    public List<Type_Gui5_Edit_Layer> getEdit_Layers() {
        if (edit_Layers == null) {
            edit_Layers = new ArrayList<Type_Gui5_Edit_Layer>();
        }
        return this.edit_Layers;
    }

    public void setDefault_Edit_Layer(String value) {
        this.default_Edit_Layer = value;
    }

    public void setDirect_Edit(Type_Gui5_Edit_Direct value) {
        this.direct_Edit = value;
    }

}
