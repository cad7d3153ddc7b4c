/*
 * Holds print tool settings: a default projection id with a projection list, format choices with a
 * default format, two optional flags, and an index geometry string. Code fills them through
 * setters and list getters only, since no scalar getters exist. JAXB reads the fields directly
 * when marshalling and emits the elements in propOrder sequence.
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
@XmlType(name = "Type_Gui5_Toolprint_Syn", propOrder = {"defaultProjectionId", "projections", "formats", "defaultFormat", "is_Rotation_Enabled", "is_Show_Print_Resolution", "index_Geometry"})
public class Type_Gui5_Toolprint_Syn extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Kept as a plain string; nothing here checks that it names an entry in projections.
    @XmlElement(name = "defaultProjectionId")
    protected String defaultProjectionId;

    @XmlElement(name = "projections")
    protected List<Type_Gui5_Projection> projections;

    @XmlElement(name = "formats")
    protected List<Type_Gui5_Choice> formats;

    @XmlElement(name = "defaultFormat")
    protected String defaultFormat;

    // The XML element names are lowercase, such as is_rotation_enabled, while propOrder must name
    // the Java fields, such as is_Rotation_Enabled. Renaming a field without also changing
    // propOrder makes JAXB reject the class when the context is built.
    @XmlElement(name = "is_rotation_enabled")
    protected Boolean is_Rotation_Enabled;

    @XmlElement(name = "is_show_print_resolution")
    protected Boolean is_Show_Print_Resolution;

    @XmlElement(name = "index_geometry")
    protected String index_Geometry;

    public void setDefaultProjectionId(String value) {
        this.defaultProjectionId = value;
    }

    // Lazily creates the list and returns the live instance, so projections are added to the
    // result.
    public List<Type_Gui5_Projection> getProjections() {
        if (projections == null) {
            projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.projections;
    }

    // Same lazy pattern as getProjections; formats written to the XML follow projections, as set
    // by propOrder.
    public List<Type_Gui5_Choice> getFormats() {
        if (formats == null) {
            formats = new ArrayList<Type_Gui5_Choice>();
        }
        return this.formats;
    }

    public void setDefaultFormat(String value) {
        this.defaultFormat = value;
    }

    // A null Boolean leaves the element out of the XML entirely, whereas false is written as an
    // element.
    public void setIs_Rotation_Enabled(Boolean value) {
        this.is_Rotation_Enabled = value;
    }

    public void setIs_Show_Print_Resolution(Boolean value) {
        this.is_Show_Print_Resolution = value;
    }

    public void setIndex_Geometry(String value) {
        this.index_Geometry = value;
    }

}
