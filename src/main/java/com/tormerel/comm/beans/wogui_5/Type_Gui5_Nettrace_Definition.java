/*
 * Describes one net-trace definition with seven string elements: label, analysis type, the button
 * with focus, value, the flags and barriers layer names, and id_repmodel. The setters fill all
 * seven fields, and JAXB writes them in propOrder sequence. No value is checked or converted in
 * this class.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Nettrace_Definition", propOrder = {"label", "analysis_Type", "button_With_Focus", "value", "flags_Layername", "barriers_Layername", "id_Repmodel"})
public class Type_Gui5_Nettrace_Definition extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "label")
    protected String label;

    // The analysis type and button with focus are free-form strings rather than enums, so any text
    // set here is written to the XML unchanged.
    @XmlElement(name = "analysis_type")
    protected String analysis_Type;

    @XmlElement(name = "button_with_focus")
    protected String button_With_Focus;

    @XmlElement(name = "value")
    protected String value;

    // The flags and barriers entries refer to layers only by name string, not through layer beans.
    @XmlElement(name = "flags_layername")
    protected String flags_Layername;

    @XmlElement(name = "barriers_layername")
    protected String barriers_Layername;

    @XmlElement(name = "id_repmodel")
    protected String id_Repmodel;

    public void setLabel(String value) {
        this.label = value;
    }

    public void setAnalysis_Type(String value) {
        this.analysis_Type = value;
    }

    public void setButton_With_Focus(String value) {
        this.button_With_Focus = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFlags_Layername(String value) {
        this.flags_Layername = value;
    }

    public void setBarriers_Layername(String value) {
        this.barriers_Layername = value;
    }

    public void setId_Repmodel(String value) {
        this.id_Repmodel = value;
    }

}
