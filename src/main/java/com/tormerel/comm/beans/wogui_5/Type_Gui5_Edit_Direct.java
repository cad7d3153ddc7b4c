/*
 * Describes a direct edit request made of a layer name, an edit action and a list of features.
 * JAXB writes them in the order layer, features, edit_action. The list has no setter, so callers
 * fill it through getFeatures.
 */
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
@XmlType(name = "Type_Gui5_Edit_Direct", propOrder = {"layer", "features", "edit_Action"})
public class Type_Gui5_Edit_Direct extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layer")
    protected String layer;

    @XmlElement(name = "features")
    protected List<Type_Gui5_Edit_Feature> features;

    @XmlElement(name = "edit_action")
    protected String edit_Action;

    public void setLayer(String value) {
        this.layer = value;
    }

    // Creates the list on the first call and returns that same live list on every later call, so
    // the result is never null. Items added to it are written when the bean is marshalled.
    public List<Type_Gui5_Edit_Feature> getFeatures() {
        if (features == null) {
            features = new ArrayList<Type_Gui5_Edit_Feature>();
        }
        return this.features;
    }

    public void setEdit_Action(String value) {
        this.edit_Action = value;
    }

}
