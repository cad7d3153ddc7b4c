/*
 * Describes a print template. It holds a label and value, hi-res and static-content options,
 * scales, a free-scale switch, series and index settings, print fields, a default rotation, and a
 * range of legend, content and page-size options. Templates can nest through print_templates, so
 * one instance can head a tree of templates. The setters fill the scalar fields, and the two lists
 * are filled through their lazy getters. JAXB reads every field directly and writes them in the
 * long propOrder sequence, so each new field must also be listed there.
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
@XmlType(name = "Type_Gui5_Print_Template", propOrder = {"print_Templates", "label", "value", "is_Default_Hires", "has_Static_Content", "print_Scales", "is_Free_Scale_Enabled", "print_Series", "print_Index", "print_Fields", "rotation_Default", "extcallid", "is_Legend_Modification_Enabled", "is_Minimal_Modification_Enabled", "is_Default_Minimal", "is_Modifiable_Legend_On", "has_Multipage_Legend", "is_Default_Static_Content", "is_Static_Content_Modification_Enabled", "printpage_Id", "is_Free_Sr_Enabled", "width_Printable", "height_Printable"})
public class Type_Gui5_Print_Template extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // This self-typed list is written first. Each child is marshalled recursively as a full
    // template, so the nesting must end for marshalling to finish.
    @XmlElement(name = "print_templates")
    protected List<Type_Gui5_Print_Template> print_Templates;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "is_default_hires")
    protected Boolean is_Default_Hires;

    @XmlElement(name = "has_static_content")
    protected Boolean has_Static_Content;

    // The print scales are a single string, not a list. Whatever separator or format the string
    // contains is passed through unchanged.
    @XmlElement(name = "print_scales")
    protected String print_Scales;

    @XmlElement(name = "is_free_scale_enabled")
    protected Boolean is_Free_Scale_Enabled;

    // Series and index share the Type_Gui5_Print_Multipage type but are separate fields, written
    // as print_series and print_index respectively.
    @XmlElement(name = "print_series")
    protected Type_Gui5_Print_Multipage print_Series;

    @XmlElement(name = "print_index")
    protected Type_Gui5_Print_Multipage print_Index;

    @XmlElement(name = "print_fields")
    protected List<Type_Gui5_Print_Field> print_Fields;

    // Every field from here down is declared Object, so any value can be stored. JAXB chooses how
    // to write each one from its runtime class, and a null value drops that element.
    @XmlElement(name = "rotation_default")
    protected Object rotation_Default;

    @XmlElement(name = "extcallid")
    protected Object extcallid;

    @XmlElement(name = "is_legend_modification_enabled")
    protected Object is_Legend_Modification_Enabled;

    @XmlElement(name = "is_minimal_modification_enabled")
    protected Object is_Minimal_Modification_Enabled;

    @XmlElement(name = "is_default_minimal")
    protected Object is_Default_Minimal;

    @XmlElement(name = "is_modifiable_legend_on")
    protected Object is_Modifiable_Legend_On;

    @XmlElement(name = "has_multipage_legend")
    protected Object has_Multipage_Legend;

    @XmlElement(name = "is_default_static_content")
    protected Object is_Default_Static_Content;

    @XmlElement(name = "is_static_content_modification_enabled")
    protected Object is_Static_Content_Modification_Enabled;

    @XmlElement(name = "printpage_id")
    protected Object printpage_Id;

    @XmlElement(name = "is_free_sr_enabled")
    protected Object is_Free_Sr_Enabled;

    @XmlElement(name = "width_printable")
    protected Object width_Printable;

    @XmlElement(name = "height_printable")
    protected Object height_Printable;

    // Creates the child template list empty on the first call and returns the live list, so it is
    // never null.
    public List<Type_Gui5_Print_Template> getPrint_Templates() {
        if (print_Templates == null) {
            print_Templates = new ArrayList<Type_Gui5_Print_Template>();
        }
        return this.print_Templates;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIs_Default_Hires(Boolean value) {
        this.is_Default_Hires = value;
    }

    public void setHas_Static_Content(Boolean value) {
        this.has_Static_Content = value;
    }

    public void setPrint_Scales(String value) {
        this.print_Scales = value;
    }

    public void setIs_Free_Scale_Enabled(Boolean value) {
        this.is_Free_Scale_Enabled = value;
    }

    // Stores the reference directly. Passing the same multipage object to both setPrint_Series and
    // setPrint_Index makes the two elements share it, so a later change shows up in both.
    public void setPrint_Series(Type_Gui5_Print_Multipage value) {
        this.print_Series = value;
    }

    public void setPrint_Index(Type_Gui5_Print_Multipage value) {
        this.print_Index = value;
    }

    // Returns the live list of print fields, created lazily. Entries are written after
    // print_index, as propOrder requires.
    public List<Type_Gui5_Print_Field> getPrint_Fields() {
        if (print_Fields == null) {
            print_Fields = new ArrayList<Type_Gui5_Print_Field>();
        }
        return this.print_Fields;
    }

    public void setRotation_Default(Object value) {
        this.rotation_Default = value;
    }

    public void setExtcallid(Object value) {
        this.extcallid = value;
    }

    public void setIs_Legend_Modification_Enabled(Object value) {
        this.is_Legend_Modification_Enabled = value;
    }

    public void setIs_Minimal_Modification_Enabled(Object value) {
        this.is_Minimal_Modification_Enabled = value;
    }

    public void setIs_Default_Minimal(Object value) {
        this.is_Default_Minimal = value;
    }

    public void setIs_Modifiable_Legend_On(Object value) {
        this.is_Modifiable_Legend_On = value;
    }

    public void setHas_Multipage_Legend(Object value) {
        this.has_Multipage_Legend = value;
    }

    public void setIs_Default_Static_Content(Object value) {
        this.is_Default_Static_Content = value;
    }

    public void setIs_Static_Content_Modification_Enabled(Object value) {
        this.is_Static_Content_Modification_Enabled = value;
    }

    public void setPrintpage_Id(Object value) {
        this.printpage_Id = value;
    }

    public void setIs_Free_Sr_Enabled(Object value) {
        this.is_Free_Sr_Enabled = value;
    }

    public void setWidth_Printable(Object value) {
        this.width_Printable = value;
    }

    public void setHeight_Printable(Object value) {
        this.height_Printable = value;
    }

}
