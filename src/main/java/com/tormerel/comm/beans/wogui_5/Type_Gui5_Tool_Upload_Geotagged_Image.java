/*
 * Configures a geotagged image upload for one XML element: a size quota, a list of edit fields and
 * a repmodel id, in that order. JAXB binds the fields directly. The edit field list is created
 * lazily and filled in place, while the other two values have plain setters.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.math.BigInteger;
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
@XmlType(name = "Type_Gui5_Tool_Upload_Geotagged_Image", propOrder = {"quota_Kb", "edit_Fields", "repmodel_Id"})
public class Type_Gui5_Tool_Upload_Geotagged_Image extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // BigInteger, so the quota has no fixed upper bound, and no lower bound is enforced here. Null
    // omits it.
    @XmlElement(name = "quota_kb")
    protected BigInteger quota_Kb;

    @XmlElement(name = "edit_fields")
    protected List<Type_Gui5_Edit_Field> edit_Fields;

    @XmlElement(name = "repmodel_id")
    protected String repmodel_Id;

    public void setQuota_Kb(BigInteger value) {
        this.quota_Kb = value;
    }

    // Returns the stored list, so fields added through it appear in the marshalled element.
    public List<Type_Gui5_Edit_Field> getEdit_Fields() {
        if (edit_Fields == null) {
            edit_Fields = new ArrayList<Type_Gui5_Edit_Field>();
        }
        return this.edit_Fields;
    }

    public void setRepmodel_Id(String value) {
        this.repmodel_Id = value;
    }

}
