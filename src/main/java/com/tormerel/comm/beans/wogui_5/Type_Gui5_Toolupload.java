/*
 * Holds a projection list, a KML sharing URL string and a table-of-contents flag on top of
 * Type_Gui5_Qr. Elements are written in propOrder sequence.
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
@XmlType(name = "Type_Gui5_Toolupload", propOrder = {"projections", "sharing_Kml_Url", "display_In_Toc"})
public class Type_Gui5_Toolupload extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Same Type_Gui5_Projection list type as in Type_Gui5_Toolprint_Syn, but a separate field on a
    // separate bean.
    @XmlElement(name = "projections")
    protected List<Type_Gui5_Projection> projections;

    @XmlElement(name = "sharing_kml_url")
    protected String sharing_Kml_Url;

    @XmlElement(name = "display_in_toc")
    protected Boolean display_In_Toc;

    // Creates the list on first call and returns the live list for callers to append to. There is
    // no setter.
    public List<Type_Gui5_Projection> getProjections() {
        if (projections == null) {
            projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.projections;
    }

    public void setSharing_Kml_Url(String value) {
        this.sharing_Kml_Url = value;
    }

    // A nullable Boolean; null leaves display_in_toc out of the output.
    public void setDisplay_In_Toc(Boolean value) {
        this.display_In_Toc = value;
    }

}
