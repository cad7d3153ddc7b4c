/*
 * Extends Type_Gui5_Qr with a feature identifier and a print page identifier; only the feature
 * identifier has a getter.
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
@XmlType(name = "Type_Gui5_Get_Toolprint_Syn", propOrder = {"featureid", "printpage_Id"})
public class Type_Gui5_Get_Toolprint_Syn extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "featureid")
    protected String featureid;

    // Has a setter but no getter; with field access JAXB still marshals it, after featureid as
    // propOrder requires. Null omits the element.
    @XmlElement(name = "printpage_id")
    protected String printpage_Id;

    public String getFeatureid() {
        return featureid;
    }

    public void setFeatureid(String value) {
        this.featureid = value;
    }

    public void setPrintpage_Id(String value) {
        this.printpage_Id = value;
    }

}
