/*
 * Configures coordinate search for one XML element. It carries a projection list, three Boolean
 * switches and a default projection id string, in that order. The projection list is created
 * lazily by its getter and filled in place, and the other values have plain setters. The XML
 * element names are mostly the lower-cased field names, but multiProjectionMode and
 * defaultProjectionDefIDCoordSearch keep their mixed case.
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
@XmlType(name = "Type_Gui5_Toolcoordsearch", propOrder = {"projections", "is_3D_Enabled", "multiProjectionMode", "draw_Projection_Name", "defaultProjectionDefIDCoordSearch"})
public class Type_Gui5_Toolcoordsearch extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each entry is a projection bean. Null until getProjections is called, and both null and
    // empty write no elements.
    @XmlElement(name = "projections")
    protected List<Type_Gui5_Projection> projections;

    @XmlElement(name = "is_3d_enabled")
    protected Boolean is_3D_Enabled;

    @XmlElement(name = "multiProjectionMode")
    protected Boolean multiProjectionMode;

    @XmlElement(name = "draw_projection_name")
    protected Boolean draw_Projection_Name;

    // The element name is case-sensitive in XML, so renaming the field's annotation changes what
    // readers must match.
    @XmlElement(name = "defaultProjectionDefIDCoordSearch")
    protected String defaultProjectionDefIDCoordSearch;

    public List<Type_Gui5_Projection> getProjections() {
        if (projections == null) {
            projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.projections;
    }

    public void setIs_3D_Enabled(Boolean value) {
        this.is_3D_Enabled = value;
    }

    public void setMultiProjectionMode(Boolean value) {
        this.multiProjectionMode = value;
    }

    public void setDraw_Projection_Name(Boolean value) {
        this.draw_Projection_Name = value;
    }

    // Not checked against the entries in projections; any string or null is stored.
    public void setDefaultProjectionDefIDCoordSearch(String value) {
        this.defaultProjectionDefIDCoordSearch = value;
    }
}
