/*
 * Holds labeling settings for one XML element, in this order: a default layer id, two dialog
 * switches, a separator and a label rotation. It matches the single-feature label bean except that
 * its last element is a rotation string rather than a multi-layer flag. JAXB binds the fields
 * directly; each setter only assigns its value.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Tool_Multifeature_Label", propOrder = {"standard_Layer_Id", "show_Field_Dialog", "show_Style_Dialog", "separator", "label_Rotation"})
public class Type_Gui5_Tool_Multifeature_Label extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "standard_layer_id")
    protected String standard_Layer_Id;

    @XmlElement(name = "show_field_dialog")
    protected Boolean show_Field_Dialog;

    @XmlElement(name = "show_style_dialog")
    protected Boolean show_Style_Dialog;

    @XmlElement(name = "separator")
    protected String separator;

    // Held as text, not a number, so no numeric range or unit is enforced here.
    @XmlElement(name = "label_rotation")
    protected String label_Rotation;

    public void setStandard_Layer_Id(String value) {
        this.standard_Layer_Id = value;
    }

    public void setShow_Field_Dialog(Boolean value) {
        this.show_Field_Dialog = value;
    }

    public void setShow_Style_Dialog(Boolean value) {
        this.show_Style_Dialog = value;
    }

    public void setSeparator(String value) {
        this.separator = value;
    }

    // Stores the rotation as given; a null value omits the element.
    public void setLabel_Rotation(String value) {
        this.label_Rotation = value;
    }

}
